/*
 * Holds a single JSON field, status, kept as a raw string rather than an enum.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class EtaData(
  @JsonProperty("status")
  val status: String
)
