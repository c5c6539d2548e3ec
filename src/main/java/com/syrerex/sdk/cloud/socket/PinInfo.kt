/*
 * Holds the pin code, expiry and request id nested under Payload's pin key.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class PinInfo(
    @field:JsonProperty("code")
    val pin: String,
    @field:JsonProperty("expires")
    val expires: Int,
    @field:JsonProperty("request_id")
    val request: String
)
