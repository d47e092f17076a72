/*
 * Sends the app's home, search, language and other content requests through Retrofit while a modal
 * progress dialog is shown, then reports each result to one listener. The constructor builds the
 * dialog. callWebServices shows the dialog, chooses the API call from the ServiceMethods value and
 * map entries, and passes the Call to one of three handlers. Each handler enqueues the call,
 * dismisses the dialog in both callbacks and calls onResponseReceived with the body in the slot
 * that matches its type.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.webservices

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.SharedPreferencesHelper
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context must be non-null, because both the loader setup and callWebServices dereference it with
 * !!. A null listener only means results are dropped.
 */
class NetworkRequest(var context: Context?, responseListner: ResponseListner) {
    var responseListner: ResponseListner? = responseListner
    private var apiInterface: Api = Api.create()
    /**
     * There is one dialog per instance. Overlapping requests share it, so the first request to
     * finish hides it.
     */
    private var alertDialog: Dialog? = null


    init {
        initLoader(context)

    }

    private fun initLoader(mContext: Context?) {
        alertDialog = Dialog(mContext!!)
        alertDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        alertDialog?.setContentView(R.layout.progress_dialog)
        // The transparent window background leaves only the progress_dialog layout visible.
        alertDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(android.graphics.Color.TRANSPARENT)
        )

    }


    fun callWebServices(serviceMethods: ServiceMethods, map: HashMap<String, Any>?) {
        // The dialog is shown before map is read. If a later step throws before a call is
        // enqueued, no callback runs to dismiss it.
        alertDialog?.show()

        // The language is read on every call but used only by WS_HOME, where a null stored value
        // throws at the !!.
        var selectedLanguage = SharedPreferencesHelper.getSelectedLanguage(context?.applicationContext!!)

        // Services other than WS_HOME, WS_SEARCH and WS_LANGUAGES fall to the else branch. It
        // passes id and pageno as strings and reuses the home handler.
        when (serviceMethods) {
            ServiceMethods.WS_HOME -> handleHomeResponse(
                apiInterface.getHomeResponse(selectedLanguage!!),
                serviceMethods
            )
            ServiceMethods.WS_SEARCH -> {
                // Any?.toString() turns a missing id into the text "null", which is then sent as
                // the id.
                var id = map?.get("id").toString()
                var apiKeyword = ""
                if (map?.get("keyword") != null && !map?.get("keyword").toString().isEmpty()) {
                    apiKeyword = map?.get("keyword").toString()
                }


                // A non-empty keyword goes to the keyword search; otherwise the id-only search
                // runs. Both request the map's page.
                if (map?.get("keyword") != null && !map?.get("keyword").toString().isEmpty()) handleSearchResponse(
                    apiInterface.getSearchResults(id, map?.get("pageno") as Int, apiKeyword),
                    serviceMethods
                ) else {
                    // pageno must be stored as an Int; a missing or differently typed value makes
                    // the cast throw.
                    handleSearchResponse(apiInterface.getSearchResponse(id, map?.get("pageno") as Int), serviceMethods)
                }
            }

            ServiceMethods.WS_LANGUAGES -> handleLanguageResponse(
                apiInterface.getLanguagesResponse(),
                serviceMethods
            )
            else -> handleHomeResponse(
                apiInterface.getOtherResponse(
                    map?.get("id").toString(),
                    map?.get("pageno").toString()
                ), serviceMethods
            )

        }
    }

    private fun handleHomeResponse(
        callResponse: Call<HomeResponse>,
        serviceMethods: ServiceMethods
    ) {
        callResponse.enqueue(object : Callback<HomeResponse> {
            override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                Log.e("ERROR===DATA", call.request().url().toString(), t)
                alertDialog?.dismiss()
                // On a network or conversion failure, both body slots are null and success is
                // false.
                responseListner?.onResponseReceived(serviceMethods, null, null, false)
            }

            override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
                alertDialog?.dismiss()
                // body() is null for non-2xx replies, and isSuccessful is true only for codes 200
                // to 299. So the listener may receive success false with no body.
                val responseObj = response?.body()
                responseListner?.onResponseReceived(serviceMethods, responseObj, null, response.isSuccessful)
            }
        })
    }

    private fun handleLanguageResponse(
        callResponse: Call<LanguageResponse>,
        serviceMethods: ServiceMethods
    ) {
        callResponse.enqueue(object : Callback<LanguageResponse> {
            override fun onFailure(call: Call<LanguageResponse>, t: Throwable) {
                Log.e("ERROR===DATA", call.request().url().toString(), t)
                alertDialog?.dismiss()
                responseListner?.onResponseReceived(serviceMethods, null, null, false)
            }

            override fun onResponse(
                call: Call<LanguageResponse>,
                response: Response<LanguageResponse>
            ) {
                alertDialog?.dismiss()
                val responseObj = response?.body()
                // The language body goes in the third slot, and homeResponse stays null.
                responseListner?.onResponseReceived(serviceMethods, null, responseObj, response.isSuccessful)
                Log.e("RESPONSELOG====", responseObj.toString())
            }
        })
    }

    /**
     * This follows the same callback flow as handleHomeResponse, and search results arrive in the
     * homeResponse slot.
     */
    private fun handleSearchResponse(
        callResponse: Call<HomeResponse>,
        serviceMethods: ServiceMethods
    ) {
        callResponse.enqueue(object : Callback<HomeResponse> {
            override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                Log.e("ERROR===DATA", call.request().url().toString(), t)
                alertDialog?.dismiss()
                responseListner?.onResponseReceived(serviceMethods, null, null, false)
            }

            override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
                alertDialog?.dismiss()
                val responseObj = response?.body()
                responseListner?.onResponseReceived(serviceMethods, responseObj, null, response?.isSuccessful!!)
            }
        })
    }


}
