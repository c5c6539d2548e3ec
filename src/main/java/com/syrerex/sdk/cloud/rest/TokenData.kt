/*
 * Mutable holder for a token response, bound by Jackson from snake_case JSON keys; every field may
 * stay null.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

class TokenData {
    @JsonProperty("access_token")
    var accessToken: String? = null

    @JsonProperty("token_type")
    var tokenType: String? = null

    @JsonProperty("scope")
    var scope: String? = null

    @JsonProperty("refresh_token")
    var refreshToken: String? = null

    @JsonProperty("expires_in")
    var expiresIn: Int? = null
}
