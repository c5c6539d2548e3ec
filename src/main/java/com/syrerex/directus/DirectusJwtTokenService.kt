/*
 * Retrofit definition of the GET request that returns the raw token body.
 */
package com.syrerex.directus

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface DirectusJwtTokenService {
    @GET("/content-token/token")
    fun fetchToken(): Call<ResponseBody>
}
