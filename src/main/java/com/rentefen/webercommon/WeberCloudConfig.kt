/*
 * Holds the endpoint, API key and version together as an unvalidated immutable value.
 */
package com.rentefen.webercommon

data class WeberCloudConfig(
    val endpoint: String,
    val apiKey: String,
    val version: String
)
