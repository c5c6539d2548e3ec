/*
 * Jackson-bound token response; each field is nullable and stays null when its snake_case key is
 * absent from the JSON.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

class TokenData {
    @JsonProperty("token_type")
    var tokenType: String? = null

    @JsonProperty("expires_in")
    var expiresIn: Int? = null

    @JsonProperty("scope")
    var scope: String? = null

    @JsonProperty("access_token")
    var accessToken: String? = null

    @JsonProperty("refresh_token")
    var refreshToken: String? = null
}
