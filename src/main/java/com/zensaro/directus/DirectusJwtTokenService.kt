/*
 * Retrofit declaration of the GET request returning the raw token body.
 */
package com.zensaro.directus

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

internal interface DirectusJwtTokenService {
    @GET("/content-token/token")
    fun fetchToken(): Call<ResponseBody>
}
