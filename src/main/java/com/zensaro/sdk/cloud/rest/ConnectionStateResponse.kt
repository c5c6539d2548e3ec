/*
 * Holds a connection-state reply; isConnected is true only when the state string is exactly
 * online.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal data class ConnectionStateResponse (
    @JsonProperty("success")
    val success: Boolean,

    @JsonProperty("connection_state")
    val connectionState: String
) {
    val isConnected: Boolean
        get() = connectionState == "online"
}
