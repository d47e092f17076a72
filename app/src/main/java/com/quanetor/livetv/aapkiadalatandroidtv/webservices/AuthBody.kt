/*
 * Gson request body whose single field serializes as security_key.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.webservices

import com.google.gson.annotations.SerializedName

data class AuthBody(@SerializedName("security_key") val securityKey: String? = "YOUR_API_KEY")
