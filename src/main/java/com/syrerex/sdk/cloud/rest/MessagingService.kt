/*
 * Retrofit interface that reads a device's status from one messaging path, decoded either as a
 * device state or as a connection state.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface MessagingService {
    @GET("/1/messaging/device/{ovenId}/status")
    fun getDeviceState(@Path("ovenId") ovenId: String): Call<DeviceStateResponse>

    @GET("/1/messaging/device/{deviceId}/status")
    fun getConnectionState(@Path("deviceId") deviceId: String): Call<ConnectionStateResponse>
}
