/*
 * Models the WeberId configuration as either disabled or enabled with locale, link and newsletter
 * settings, plus helpers that report whether it is enabled.
 */
package com.syrerex.weberid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

sealed class WeberIdConfig {
  data class Disabled(val isLocalOverride: Boolean) : WeberIdConfig()

  data class Enabled(
    val isLocalOverride: Boolean,
    val isNewsletterFeatureEnabled: Boolean,
    val newsletterDescription: String?,
    val countryCode: String,
    val languageCode: String,
    val forgotPasswordUrl: String,
    val deleteAccountUrl: String,
    val privacyPolicyUrl: String?,
  ) : WeberIdConfig()
}

/**
 * Reads only the first emitted value and suspends until one arrives; a null config counts as
 * disabled.
 */
suspend fun Flow<WeberIdConfig?>.isEnabled() = first()?.isEnabledConfig() == true

fun WeberIdConfig.isEnabledConfig() = when (this) {
  is WeberIdConfig.Enabled -> true
  is WeberIdConfig.Disabled -> false
}
