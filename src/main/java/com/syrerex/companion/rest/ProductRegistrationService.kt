/*
 * Declares the Retrofit endpoints for product registration: a serial lookup, a registration post,
 * and a status query on the same register path.
 */
package com.syrerex.companion.rest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductRegistrationService {

    @GET("/device-registration/serial_details")
    suspend fun fetchSerialDetails(@Query("serial_number") serialNumber: String): Response<SerialDetails>

    @POST("/device-registration/register")
    suspend fun registerProduct(@Body body: ProductRegistrationRequestBody): Response<Unit>

    /**
     * Unlike the other two, this returns the decoded body directly, so a non-2xx reply throws
     * HttpException instead of giving a Response to inspect.
     */
    @GET("/device-registration/register")
    suspend fun fetchRegistrationStatus(
        @Query("appliance_serial_number") applianceSerialNumber: String,
        @Query("grill_serial_number") grillSerialNumber: String,
        @Query("device_type") model: String,
        @Query("device_id") deviceId: String,
        @Query("locale") locale: String,
    ): RegistrationStatus
}
