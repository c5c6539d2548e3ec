/*
 * Holds the success flag and the token strings returned by the token list call.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class FcmTokenResponse(
    @JsonProperty("success") val success: Boolean,
    @JsonProperty("tokens") val tokens: kotlin.collections.List<String> = kotlin.collections.listOf()
)
