/*
 * Jackson-mapped list of location strings read from the JSON field locations.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class Distribution(
    @field:JsonProperty("locations")
    val locations: List<String>
)
