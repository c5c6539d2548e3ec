/*
 * Holds a sensor reading that Jackson maps from the JSON cavity and weight integers plus a
 * nullable list of probe id and value pairs.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class SensorData(
    @field:JsonProperty("cavity")
    val cavity: Int,

    @field:JsonProperty("weight")
    val weight: Int,

    @field:JsonProperty("probe")
    val probes: List<Probe>?
) {

    data class Probe(@field:JsonProperty("id") val id: String, @field:JsonProperty("value") val value: Int)

}
