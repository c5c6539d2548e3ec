/*
 * Retrofit suspend calls for updates: login yields a BearerAuth token that getUpdates then sends
 * in its Authorization header.
 */
package com.zensaro.sdk.cloud.rest

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal interface OtaService {
    @FormUrlEncoded
    @POST("/api/v2/login/")
    suspend fun login(
        // serialNumber
        @Field("username") serialNumber: String,
        @Field("password") currentVersionName: String
    ): OtaLoginResponse

    @GET("/api/v2/updates/")
    suspend fun getUpdates(
        @Header("Authorization") auth: BearerAuth,
        @Query("max_compatibility_version") maxCompatibilityVersion: Int?,
    ): OtaUpdatesResponse
}
