package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * Both lists and their entries may be null; callers must check each.
 */
data class Data(

    @field:SerializedName("menu")
    val menu: List<MenuItem?>? = null,

    @field:SerializedName("result")
    val result: List<ResultItem?>? = null
)
