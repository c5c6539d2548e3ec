/*
 * Holds sensor readings mapped by Jackson from the JSON keys cavity, weight and an optional probe
 * list, where each probe has a string id and an integer value.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class SensorData(
    @field:JsonProperty("cavity")
    val cavity: Int,
    @field:JsonProperty("weight")
    val weight: Int,
    @field:JsonProperty("probe")
    val probes: List<Probe>?
) {

    data class Probe(
        @field:JsonProperty("id")
        val id: String,
        @field:JsonProperty("value")
        val value: Int
    )
}
