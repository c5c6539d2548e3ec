/*
 * Retrofit interface for pairing a companion with a device, keyed either by a PIN or by the
 * companion id. requestPin opens a session and returns a PIN, and that PIN addresses both the
 * pairing info post and the session delete. Association checks use the companion id.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path


interface PairingService {
    @POST("/2/devices/pairing")
    fun requestPin(): Call<RequestPinResponse>

    @GET("/2/devices/{companionId}/associated")
    fun checkIfPaired(@Path("companionId") companionId: String): Call<AssociatedDevicesResponse>

    @POST("/2/devices/pairing/{pin}/companion")
    fun sendCompanionPairingInfo(@Path("pin") pin: String,
                                 @Body request: CompanionPairingInfoRequest
    ): Call<Unit>

    /**
     * Unlike pairing, unpairing uses a dissociate path keyed by the companion id, not by a PIN.
     */
    @POST("/2/devices/{companionId}/dissociate")
    fun unpairFromOven(@Path("companionId") companionId: String,
                       @Body request: CompanionUnpairRequest
    ): Call<Unit>

    @DELETE("/2/devices/pairing/{pin}/companion")
    fun invalidatePairingSession(@Path("pin") pin: String): Call<Unit>
}
