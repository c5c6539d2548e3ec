/*
 * Retrofit interface that POSTs an opaque request body and hands back the raw, unparsed response
 * body.
 */
package com.zensaro.sdk.cloud.rest

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ProxyService {
    @POST("/1/appliance/service")
    fun postProxyMessage(@Body body: RequestBody): Call<ResponseBody>
}
