/*
 * Holds a home-screen JSON reply: Gson maps each snake_case key named in an annotation onto its
 * property, and any key missing from the JSON leaves that property at its null default.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must check statusCode and both panels before using them.
 */
data class HomeResponse(

    @field:SerializedName("right_panel")
    val rightPanel: RightPanel? = null,

    @field:SerializedName("section_type")
    val sectionType: String? = null,

    @field:SerializedName("status_code")
    val statusCode: Int? = null,

    @field:SerializedName("comments")
    val comments: String? = null,

    @field:SerializedName("left_panel")
    val leftPanel: LeftPanel? = null,

    @field:SerializedName("status_massage")
    val statusMassage: String? = null,

    @field:SerializedName("total_pages")
    val totalPages: Int? = null,

    @field:SerializedName("api_base_url")
    val apiBaseUrl: String? = null
)
