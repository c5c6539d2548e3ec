/*
 * Retrofit endpoint that POSTs a registration body and returns the raw HTTP response with no
 * decoded payload.
 */
package com.zensaro.companion.rest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductRegistrationService {
    @POST("/device-registration/register")
    suspend fun registerDevice(
        @Body body: ProductRegistrationRequestBody
    ): Response<Unit>
}
