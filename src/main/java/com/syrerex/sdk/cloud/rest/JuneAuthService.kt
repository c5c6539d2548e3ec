/*
 * Declares the token and registration endpoints. Both token calls use the same path with a fixed
 * grant_type in the URL, and they send the credentials and client keys as query parameters.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface JuneAuthService {
    @GET("/2/auth/oauth/token?grant_type=password")
    fun login(
        @Query("username") deviceId: String,
        @Query("password") password: String,
        @Query("client_secret") clientSecret: String,
        @Query("client_id") clientId: String
    ): Call<TokenData>

    @GET("/2/auth/oauth/token?grant_type=refresh_token")
    fun refreshTokens(
        @Query("refresh_token") refreshToken: String,
        @Query("client_secret") clientSecret: String,
        @Query("client_id") clientId: String
    ): Call<TokenData>

    /**
     * The registration body is serialized by the Jackson converter configured in JuneApi.
     */
    @POST("/2/devices/register")
    fun registerCompanion(
        @Body request: RegistrationRequest
    ): Call<RegistrationResponse>
}
