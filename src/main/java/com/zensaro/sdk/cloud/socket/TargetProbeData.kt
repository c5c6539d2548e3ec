/*
 * Jackson-mapped pair of a probe id and an integer value.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class TargetProbeData(
    @field:JsonProperty("id")
    val id: String,
    @field:JsonProperty("value")
    val value: Int
)
