/*
 * Device record mapped to and from JSON; Jackson binds each non-null string property to its
 * annotated key.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class Device(
    @JsonProperty("oven_id")
    val ovenId: String,
    @JsonProperty
    val name: String,
    @JsonProperty("model_number")
    val modelNumber: String,
    @JsonProperty("serial_number")
    val serialNumber: String,
    @JsonProperty
    val version: String,
)
