/*
 * Maps a JSON object's id and value fields to a string identifier and an integer reading.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class TargetProbeData(
    @field:JsonProperty("id")
    val id: String,
    @field:JsonProperty("value")
    val value: Int
)
