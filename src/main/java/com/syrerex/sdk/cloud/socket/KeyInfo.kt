/*
 * Holds two optional strings that Jackson reads from the JSON keys "A" and "oven_info".
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

internal data class KeyInfo(
    @field:JsonProperty("A") val aKey: String? = null,
    @field:JsonProperty("oven_info") val ovenInfoKey: String? = null,
)
