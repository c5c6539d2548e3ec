/*
 * Retrofit declaration of the newsletter subscribe POST, returning Response<Unit> so non-2xx
 * statuses come back as values, not exceptions.
 */
package com.zensaro.companion.app.ui.registration

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface EmailSignupApi {
    /**
     * The country fills both placeholders, so language de and country DE give Sites-DE-Site/de_DE.
     */
    @POST("/on/demandware.store/Sites-{country}-Site/{language}_{country}/Newsletter-SubscribeExternal")
    @Headers("Content-Type: application/json")
    suspend fun subscribe(
        @Path("country") country: String,
        @Path("language") language: String,
        @Body body: EmailCaptureRequestBody,
    ): Response<Unit>
}
