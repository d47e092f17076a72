/*
 * Wraps the languages array; the list is null if the key is missing.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.bean

import com.google.gson.annotations.SerializedName

data class LanguageData(

    @field:SerializedName("languages")
    val languages: List<LanguagesItem>? = null
)
