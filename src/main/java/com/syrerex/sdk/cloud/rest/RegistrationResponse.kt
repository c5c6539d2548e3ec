/*
 * Holds a success flag, which stays false until Jackson sets it, and optional token data from a
 * registration response.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

class RegistrationResponse {
    @JsonProperty("success")
    var success:Boolean = false

    @JsonProperty("token")
    var tokenData: TokenData? = null

}
