/*
 * Pin code with its expires value and request id, mapped from JSON keys code, expires and
 * request_id.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class PinInfo(
    @JsonProperty("code")
    val pin: String,
    @JsonProperty("expires")
    val expires: Int,
    @JsonProperty("request_id")
    val request: String
)
