/*
 * Public device record mapping JSON fields such as oven_id and model_number onto five non-null
 * string properties.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class Device(
    @JsonProperty("oven_id")
    val ovenId: String,

    @JsonProperty("name")
    val name: String,

    @JsonProperty("model_number")
    val modelNumber: String,

    @JsonProperty("serial_number")
    val serialNumber: String,

    @JsonProperty("version")
    val version: String
)
