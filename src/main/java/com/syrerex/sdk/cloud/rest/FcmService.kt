/*
 * Retrofit calls for a companion device's push tokens: PUT adds a token, DELETE removes one, and
 * GET lists them as an FcmTokenResponse.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FcmService {

    @DELETE("/3/devices/{companionId}/tokens/{token}")
    fun removeToken(
        @Path("companionId") companionId: String,
        @Path("token") token: String
    ): Call<Unit>

    /**
     * application_id and type are sent as query parameters, while companionId and token go in the
     * path.
     */
    @PUT("/3/devices/{companionId}/tokens/{token}")
    fun addToken(
        @Path("companionId") companionId: String,
        @Path("token") token: String,
        @Query("application_id") applicationId: String,
        @Query("type") type: String
    ): Call<Unit>

    @GET("/3/devices/{companionId}/tokens")
    fun getTokens(
        @Path("companionId") companionId: String
    ): Call<FcmTokenResponse>

}
