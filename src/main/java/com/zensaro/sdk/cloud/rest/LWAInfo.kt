/*
 * Alexa link service response holding the state, code and login URL.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal data class LWAInfo(
    @field:JsonProperty("state")
    val state: String,
    @field:JsonProperty("code")
    val code: String,
    @field:JsonProperty("lwa_url")
    val lwaUrl: String
)
