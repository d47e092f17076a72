/*
 * Carries a language-list reply: status fields plus data, whose languages list sits one level
 * deeper, so reaching a language takes two null checks.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys to the SerializedName values, not to the property names.
 */
data class LanguageResponse(

    @field:SerializedName("status_code")
    val statusCode: Int? = null,

    @field:SerializedName("comments")
    val comments: String? = null,

    @field:SerializedName("data")
    val data: LanguageData? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("status_massage")
    val statusMassage: String? = null,

    @field:SerializedName("api_base_url")
    val apiBaseUrl: String? = null
)
