/*
 * Maps a single JSON status string to an immutable data class.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class EtaData(
    @field:JsonProperty("status")
    val status: String
)
