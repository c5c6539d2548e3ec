/*
 * Declares the Retrofit calls for a shopper API covering customer creation and lookup, a PKCE
 * authorization-code login, token refresh and logout. The calls chain: authorize or login starts a
 * session, exchangeToken trades the returned code and usid plus the PKCE verifier for a
 * TokenResponse, refreshToken renews it, and logout ends it. Bearer strings go in the
 * Authorization header and organization and version values go into the path. When
 * WeberIdRedirectInterceptor is on the client, authorize and login get their 303 redirect back as
 * a 200 carrying auth_code and usid headers.
 */
package com.syrerex.weberid.rest

import com.syrerex.weberid.model.CustomerRequest
import com.syrerex.weberid.model.CustomerResponse
import com.syrerex.weberid.model.LogoutResponse
import com.syrerex.weberid.model.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls that return a body type throw on a non-2xx status, while the two that return
 * Response<Unit> hand back every status for the caller to inspect.
 */
interface WeberApiService {

    // --- Customer Registration (Bearer Token) ---
    @POST("/customer/shopper-customers/{version}/organizations/{organizationId}/customers")
    suspend fun createCustomer(
        @Header("Authorization") authorization: String,
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Query("siteId") siteId: String,
        @Body customerRequest: CustomerRequest
    ): CustomerResponse

    // --- Get Customer Details (Bearer Token + CustomerId) ---
    @GET("/customer/shopper-customers/{version}/organizations/{organizationId}/customers/{customer_id}")
    suspend fun getCustomer(
        @Header("Authorization") authorization: String,
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Path("customer_id") customerId: String,
        @Query("siteId") siteId: String
    ): CustomerResponse

    // --- PKCE Auth Code Flow ---
    @GET("/shopper/auth/{version}/organizations/{organizationId}/oauth2/authorize")
    suspend fun authorize(
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Query("client_id") clientId: String,
        @Query("code_challenge") codeChallenge: String,
        @Query("hint") hint: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("response_type") responseType: String
    ): Response<Unit>

    /**
     * The Authorization header holds whatever string the caller passes as loginRequest, and siteId
     * is sent as the form field channel_id. The codeChallenge sent here must come from the same
     * verifier later passed to exchangeToken. Only headers matter in the Unit result.
     */
    @FormUrlEncoded
    @POST("/shopper/auth/{version}/organizations/{organizationId}/oauth2/login")
    suspend fun login(
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Header("Authorization") loginRequest: String,
        @Field("channel_id") siteId: String,
        @Field("client_id") clientId: String,
        @Field("code_challenge") codeChallenge: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("response_type") responseType: String = "code"
    ): Response<Unit>

    /**
     * Shares its token endpoint with refreshToken, and only grant_type tells the two requests
     * apart. A caller who keeps the default grantType must pass redirectUri and usid by name. The
     * code and usid come from the auth_code and usid headers of a login or authorize response.
     */
    @FormUrlEncoded
    @POST("/shopper/auth/{version}/organizations/{organizationId}/oauth2/token")
    suspend fun exchangeToken(
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Field("channel_id") siteId: String,
        @Field("client_id") clientId: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("code") authorizationCode: String,
        @Field("grant_type") grantType: String = "authorization_code_pkce",
        @Field("redirect_uri") redirectUri: String,
        @Field("usid") usid: String
    ): TokenResponse

    // --- Refresh Token Flow ---
    @FormUrlEncoded
    @POST("/shopper/auth/{version}/organizations/{organizationId}/oauth2/token")
    suspend fun refreshToken(
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("refresh_token") refreshToken: String
    ): TokenResponse

    // --- Logout ---
    @FormUrlEncoded
    @POST("/shopper/auth/{version}/organizations/{organizationId}/oauth2/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String,
        @Path("version") version: String,
        @Path("organizationId") organizationId: String,
        @Field("channel_id") siteId: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String
    ): LogoutResponse
}
