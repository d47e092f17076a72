/*
 * Lists five kinds of web service request, from home content to search.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.webservices;

public enum ServiceMethods {

    WS_HOME, WS_LIVETV, WS_OTHER, WS_LANGUAGES, WS_SEARCH

}
