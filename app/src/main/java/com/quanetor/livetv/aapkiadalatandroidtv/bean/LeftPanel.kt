/*
 * Gson wrapper that reads the left panel's contents from "data".
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

data class LeftPanel(

	@field:SerializedName("data")
	val data: Data? = null
)
