/*
 * Retrofit interface that posts updated registration details for a companion id and returns the
 * registration response.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RegistrationService {
    @POST("/2/devices/{companionId}")
    fun updateRegistration(
            @Path("companionId")
            companionId: String,
            @Body request: UpdateRegistrationRequest
    ): Call<RegistrationResponse>
}
