/*
 * Reads one key that may arrive under either JSON name, A or oven_info, both optional.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class KeyInfo(
  @JsonProperty("A")
  val aKey: String? = null,

  @JsonProperty("oven_info")
  val ovenInfoKey: String? = null,
) {
  /**
   * Prefers aKey: with A = "x" and oven_info = "y" this yields "x", and it is null only when both
   * are absent.
   */
  val key: String?
    get() = aKey ?: ovenInfoKey
}
