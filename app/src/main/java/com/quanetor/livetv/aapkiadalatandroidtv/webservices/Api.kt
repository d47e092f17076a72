/*
 * Declares the backend's Retrofit endpoints and builds a client for them. create() adds an OkHttp
 * interceptor that puts a bearer Authorization header on every request, a Gson converter, and
 * BASE_URL. BASE_URL is a var that is read only when create() runs, so changing it later does not
 * affect an Api that already exists.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.webservices

import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    companion object {
        var BASE_URL = "https://api.example/v1/hi/YOUR_API_PATH_KEY/"

        fun create(): Api {

            val client = OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->

                    val newRequest: Request = chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer YOUR_API_KEY")
                        .build()
                    chain.proceed(newRequest)
                }).build()

            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(BASE_URL).build()

            return retrofit.create(Api::class.java)
        }
    }



    @GET("aka/languages/")
    fun getLanguagesResponse(): Call<LanguageResponse>

    @GET("{language}")
    fun getHomeResponse(@Path("language") language: String): Call<HomeResponse>

    /**
     * With encoded = true, the id goes into the path unescaped, so slashes in it act as path
     * separators; the page is sent as a query parameter.
     */
    @GET("{id}")
    fun getOtherResponse(@Path(value = "id", encoded = true) id: String,@Query("page") number:String): Call<HomeResponse>

    @GET("{id}")
    fun getSearchResults(@Path(value = "id", encoded = true) id: String,@Query("page") page:Int,@Query("keyword") keyword:String): Call<HomeResponse>

    @GET("{id}")
    fun getSearchResponse(@Path(value = "id", encoded = true) id: String, @Query("page") page:Int) : Call<HomeResponse>

}
