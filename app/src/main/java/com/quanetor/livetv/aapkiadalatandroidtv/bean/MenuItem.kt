package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * A left-menu or top-menu entry. isActivated marks the entry of the screen on show.
 */
data class MenuItem(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("icon")
	val icon: String? = null,

	@field:SerializedName("m3u8_path")
	val m3u8Path: String? = null,

	@field:SerializedName("display_status")
	val displayStatus: Boolean? = null,

	@field:SerializedName("is_activated")
	var isActivated: Boolean? = null
)
