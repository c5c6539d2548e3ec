/*
 * Holds the JSON reply to a PIN request: a success flag and, when present, the PIN code, its
 * expiry and request id.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestPinResponse(
    @field:JsonProperty("success") val success: Boolean,
    @field:JsonProperty("pin") val pinInfo: PinInfo?
) {
    data class PinInfo(
        @field:JsonProperty("code") val code: String,
        @field:JsonProperty("expires") val expires: Int,
        @field:JsonProperty("request_id") val requestId: String
    )
}
