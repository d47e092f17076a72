/*
 * Describes one media entry, with its image, stream path, duration and display types, read from
 * JSON by the annotated keys.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * The properties id, title and viewAll are vars, so they can change after parsing. viewAll alone
 * is non-nullable: it stays false unless the JSON sends it.
 */
data class ItemsItem(

	@field:SerializedName("image_path")
	val imagePath: String? = null,

	@field:SerializedName("id")
	var id: String? = null,

	@field:SerializedName("m3u8_path")
	val m3u8Path: String? = null,

	@field:SerializedName("vid")
	val vid: Int? = null,
	@field:SerializedName("duration")
	val duration: String? = null,

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("content_type")
	val contentType: String? = null,

	@field:SerializedName("view_type")
	val viewType: String? = null,

	@field:SerializedName("last_cached_time")
	val lastCachedTime: String? = null,

	@field:SerializedName("title")
	var title: String? = null,

	@field:SerializedName("view_all")
	var viewAll: Boolean = false
)
