/*
 * Maps a JSON object with an optional id field to a nullable string.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class Target(
    @field:JsonProperty("id")
    val id: String?,
)
