/*
 * Callback through which the text of a submitted search query is delivered.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.common

interface SearchValueListner {
    fun getSearchValue(value: String)
}
