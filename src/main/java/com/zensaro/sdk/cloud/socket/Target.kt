/*
 * Jackson-mapped target; a null id leaves outgoing messages unsigned in the V1 writer.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class Target(
    @field:JsonProperty("id")
    val id: String?
)
