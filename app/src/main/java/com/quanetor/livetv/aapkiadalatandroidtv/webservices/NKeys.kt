/*
 * Shared string constants: endpoint paths, including the languages path Api uses, plus request
 * keys and section titles.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.webservices

object NKeys {

    const val HOME = "Home"
    const val LIVESTREAM = "live_stream"
    const val LIVETV = "video_ott_v2/livetv/"
    const val ID = "id"
    const val SEARCH = "Search"
    const val LANGUAGES = "aka/languages/"
    const val KEYWORD = "keyword"
    const val PAGENO = "pageno"
    const val LATESTVDO = "Latest Episodes"


}
