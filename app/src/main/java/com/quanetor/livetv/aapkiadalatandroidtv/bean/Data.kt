package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

/**
 * Both lists may be null, and so may the entries of result; callers must check each.
 */
data class Data(

    @field:SerializedName("menu")
    val menu: MutableList<MenuItem>? = null,

    @field:SerializedName("result")
    val result: List<ResultItem?>? = null
)
