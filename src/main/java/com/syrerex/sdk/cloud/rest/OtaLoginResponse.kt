/*
 * Holds the bearer token that Jackson reads from the authentication_token field of a login
 * response.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class OtaLoginResponse(
        @JsonProperty("authentication_token") val auth: BearerAuth
)
