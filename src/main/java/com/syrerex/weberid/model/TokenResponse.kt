/*
 * Serializable model of a JSON token payload whose snake_case keys map to camelCase properties;
 * only the access token, refresh token, expiry and token type are required, so the other fields
 * may be null.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any non-null field is absent, and expiresIn must fit an Int.
 */
@Serializable
data class TokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("id_token") val idToken: String?,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("refresh_token_expires_in") val refreshTokenExpiresIn: Int?,
    @SerialName("token_type") val tokenType: String,
    val usid: String?,
    @SerialName("customer_id") val customerId: String?,
    @SerialName("enc_user_id") val encUserId: String?,
    @SerialName("idp_access_token") val idpAccessToken: String?,
    @SerialName("idp_refresh_token") val idpRefreshToken: String?
) {
}
