/*
 * Retrofit interface for the newsletter subscribe POST, which returns the raw response so callers
 * can check its status.
 */
package com.syrerex.newsletter

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface EmailSignupApi {
    /**
     * The country value fills both the site segment and the locale suffix, so language en and
     * country US give Sites-US-Site/en_US.
     */
    @Headers("Content-Type: application/json")
    @POST("/on/demandware.store/Sites-{country}-Site/{language}_{country}/Newsletter-SubscribeExternal")
    suspend fun subscribe(
        @Path("country") country: String,
        @Path("language") language: String,
        @Body body: EmailCaptureRequestBody
    ): Response<Unit>
}
