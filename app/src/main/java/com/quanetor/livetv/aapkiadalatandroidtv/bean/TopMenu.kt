/*
 * Gson decodes a JSON response into this holder, mapping snake_case keys to properties; each
 * property stays null when its key is missing.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

data class TopMenu(

	@field:SerializedName("status_code")
	val statusCode: Int? = null,

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("status_massage")
	val statusMassage: String? = null,
	@SerializedName("api_base_url")
	val apiBaseUrl: String? = null,
)
