/*
 * Value type holding a device id, two analytics consent flags and a theme.
 */
package com.zensaro.settings

data class CommonAppSettings(
  val deviceId: String,
  val hasOptedInToAnalytics: Boolean,
  val hasRequestedForAnalytics: Boolean,
  val userSelectedTheme: CompanionTheme,
)
