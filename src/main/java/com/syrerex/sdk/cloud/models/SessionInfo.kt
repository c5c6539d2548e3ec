/*
 * Holds access and refresh tokens with their expiry, type and scope, bound to snake_case JSON
 * names; unless given, creationTime is the epoch-millisecond time of construction.
 */
package com.syrerex.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SessionInfo(
    @field:JsonProperty("access_token") val accessToken: String,
    @field:JsonProperty("refresh_token") val refreshToken: String,
    @field:JsonProperty("expires_in") val expiresIn: Int = 0,
    @field:JsonProperty("token_type") val tokenType: String = "",
    @field:JsonProperty("scope") val scope: String = "",
    @field:JsonProperty("creation_time") val creationTime: Long = System.currentTimeMillis()
)
