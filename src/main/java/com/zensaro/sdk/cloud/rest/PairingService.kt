/*
 * Retrofit calls for device pairing: requestPin posts to the pairing path, and the pin-keyed calls
 * post companion info to, or delete, that pin's companion resource; checkIfPaired and
 * unpairFromOven address a companion id directly.
 */
package com.zensaro.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface PairingService {
    /**
     * Call<Unit> discards any response body; success shows only in the status.
     */
    @POST("/2/devices/{companionId}/dissociate")
    fun unpairFromOven(
        @Path("companionId") companionId: String,
        @Body request: CompanionUnpairRequest
    ): Call<Unit>

    @GET("/2/devices/{companionId}/associated")
    fun checkIfPaired(
        @Path("companionId") companionId: String
    ): Call<AssociatedDevicesResponse>

    @POST("/2/devices/pairing")
    fun requestPin(): Call<RequestPinResponse>

    @POST("/2/devices/pairing/{pin}/companion")
    fun sendCompanionPairingInfo(
        @Path("pin") pin: String,
        @Body request: CompanionPairingInfoRequest
    ): Call<Unit>

    @DELETE("/2/devices/pairing/{pin}/companion")
    fun invalidatePairingSession(@Path("pin") pin: String): Call<Unit>
}
