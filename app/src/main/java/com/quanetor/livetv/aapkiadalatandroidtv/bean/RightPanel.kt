/*
 * Gson-mapped right panel, holding the panel's data and its top menu.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

data class RightPanel(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("top_menu")
	val topMenu: TopMenu? = null
)
