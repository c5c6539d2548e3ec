/*
 * Connection-state response; isConnected is true only for the exact, case-sensitive string online.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class ConnectionStateResponse(
    @JsonProperty
    val success: Boolean,
    @JsonProperty("connection_state")
    val connectionState: String
) {
    fun isConnected() = connectionState == "online"
}
