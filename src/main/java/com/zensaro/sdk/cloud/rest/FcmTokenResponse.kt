/*
 * Result of getTokens: a success flag plus tokens, which defaults to an empty list.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class FcmTokenResponse(
    @JsonProperty("success") val success: Boolean,

    @JsonProperty("tokens") val tokens: List<String> = emptyList(),
)
