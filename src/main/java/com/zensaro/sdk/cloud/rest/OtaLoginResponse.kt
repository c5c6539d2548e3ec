/*
 * Maps the login reply's authentication_token field onto a BearerAuth value.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal data class OtaLoginResponse(
    @JsonProperty("authentication_token") val auth: BearerAuth
)
