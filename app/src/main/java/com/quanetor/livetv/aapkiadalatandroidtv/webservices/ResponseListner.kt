/*
 * NetworkRequest calls this once per finished request, with the home-shaped or language body in
 * its matching nullable slot.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.webservices

import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse

interface ResponseListner {
    fun onResponseReceived(
        serviceMethods: ServiceMethods,
        homeResponse: HomeResponse?,
        languageResponse: LanguageResponse?,
        success: Boolean
    )
}
