/*
 * Mutable token reply whose success stays false and tokenData stays null unless deserialisation
 * sets them.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal class RegistrationResponse {
    @JsonProperty("success")
    var success: Boolean = false

    @JsonProperty("token")
    var tokenData: TokenData? = null
}
