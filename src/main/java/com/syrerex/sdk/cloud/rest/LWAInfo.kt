/*
 * Holds the state, code and lwa_url values that Jackson reads from a JSON body.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class LWAInfo(
        @JsonProperty("state") val state: String,
        @JsonProperty("code") val code: String,
        @JsonProperty("lwa_url") val lwaUrl: String
)
