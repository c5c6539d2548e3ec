/*
 * Snapshot of app-wide settings: the device id, the analytics consent flags and the chosen theme.
 */
package com.syrerex.settings

data class CommonAppSettings(
    val deviceId: String,
    val hasOptedInToAnalytics: Boolean,
    val hasRequestedForAnalytics: Boolean,
    val userSelectedTheme: CompanionTheme,
)
