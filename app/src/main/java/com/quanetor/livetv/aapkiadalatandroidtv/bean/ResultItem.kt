package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * One section of the right panel: its items, and the text of its view-all tile when it has an id.
 */
data class ResultItem(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("click_test")
	val clickTest: String? = null,

	@field:SerializedName("items")
	val items: List<ItemsItem?>? = null
)
