/*
 * Retrofit interface that posts a request body built by the caller to one appliance service
 * endpoint and returns the raw response body.
 */
package com.syrerex.sdk.cloud.rest

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ProxyService {
    @POST("/1/appliance/service")
    fun postProxyMessage(@Body body: RequestBody): Call<ResponseBody>
}
