/*
 * Retrofit interface for fetching updates. Login posts a form and returns a bearer token inside
 * OtaLoginResponse, and getUpdates takes that token as its Authorization header.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface OtaService {
    /**
     * The serial number is sent as the username and the current version name as the password.
     */
    @FormUrlEncoded
    @POST("/api/v2/login/")
    suspend fun login(
        @Field("username") serialNumber: String,
        @Field("password") currentVersionName: String
        ): OtaLoginResponse

    /**
     * A null maxCompatibilityVersion leaves the query parameter out.
     */
    @GET("/api/v2/updates/")
    suspend fun getUpdates(
        @Header("Authorization") auth: BearerAuth,
        @Query("max_compatibility_version") maxCompatibilityVersion: Int?
    ): OtaUpdatesResponse
}
