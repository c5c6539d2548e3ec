/*
 * Holds the id, stamp and url that Jackson reads from a log upload response.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class LogUploadResult(
        @JsonProperty("id") val id: String,
        @JsonProperty("stamp") val stamp: String,
        @JsonProperty("url") val url: String
)
