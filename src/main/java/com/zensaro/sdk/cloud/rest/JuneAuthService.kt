/*
 * Declares Retrofit endpoints for device registration and OAuth token requests. Each method
 * returns an unexecuted Call that the caller must run. Login and refresh post form fields to the
 * same token path and differ in their fields and default grant_type.
 */
package com.zensaro.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface JuneAuthService {

    /**
     * The request object is converted into the POST body by the Retrofit converter.
     */
    @POST("/2/devices/register")
    fun registerCompanion(@Body request: RegistrationRequest): Call<RegistrationResponse>

    /**
     * deviceId is sent as the OAuth "username" field, and grant_type defaults to "password".
     */
    @FormUrlEncoded
    @POST("/2/auth/oauth/token")
    fun login(
        @Field("username") deviceId: String,
        @Field("password") password: String,
        @Field("client_secret") clientSecret: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "password"
    ): Call<TokenData>

    /**
     * The default grant_type "refresh_token" tells the shared token endpoint to treat the call as
     * a refresh.
     */
    @FormUrlEncoded
    @POST("/2/auth/oauth/token")
    fun refreshTokens(
        @Field("refresh_token") refreshToken: String,
        @Field("client_secret") clientSecret: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<TokenData>
}
