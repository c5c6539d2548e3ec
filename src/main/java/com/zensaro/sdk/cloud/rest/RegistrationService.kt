/*
 * Retrofit call that POSTs an update request to the device path named by companionId and parses a
 * RegistrationResponse.
 */
package com.zensaro.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface RegistrationService {
    @POST("/2/devices/{companionId}")
    fun updateRegistration(
        @Path("companionId")  companionId: String,
        @Body request: UpdateRegistrationRequest
    ): Call<RegistrationResponse>
}
