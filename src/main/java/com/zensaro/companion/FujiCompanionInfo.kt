/*
 * Carries id, password and display name, plus bytes derived from id.
 */
package com.zensaro.companion

import com.zensaro.util.hexToBytes

data class FujiCompanionInfo(
  val id: String,
  val password: String,
  val displayName: String,
) {
  /**
   * Computed once per instance, and left out of equals, hashCode and toString.
   */
  val idBytes = id.hexToBytes()
}
