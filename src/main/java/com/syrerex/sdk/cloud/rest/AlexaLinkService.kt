/*
 * Retrofit endpoint that posts linking details to /link and returns the parsed LWAInfo, which may
 * be null.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.http.Body
import retrofit2.http.POST

interface AlexaLinkService {
    @POST("/link")
    suspend fun postAlexaLinkingInfo(@Body alexaLinkingInfo: AlexaLinkingInfo): LWAInfo?
}
