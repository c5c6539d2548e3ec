/*
 * Holds the id, stamp and url fields Jackson reads from a log-upload JSON reply.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal data class LogUploadResult(
    @JsonProperty("id") val id: String,
    @JsonProperty("stamp") val stamp: String,
    @JsonProperty("url") val url: String
)
