/*
 * Retrofit interface with two GET calls on the same device status path, each returning a Call the
 * caller must execute or enqueue.
 */
package com.zensaro.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface MessagingService {

    @GET("/1/messaging/device/{ovenId}/status")
    fun getDeviceState(
        @Path("ovenId") ovenId: String
    ): Call<DeviceStateResponse>

    @GET("/1/messaging/device/{deviceId}/status")
    fun getConnectionState(
        @Path("deviceId") deviceId: String,
    ): Call<ConnectionStateResponse>
}
