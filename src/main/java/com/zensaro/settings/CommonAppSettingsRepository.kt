/*
 * Contract for suspend updates to analytics consent and theme, and for observing settings, which
 * may be null.
 */
package com.zensaro.settings

import ww.b0_2

interface CommonAppSettingsRepository {
  suspend fun updateAnalyticsConsent(hasOptedInToAnalytics: Boolean, hasRequestedForAnalytics: Boolean)

  suspend fun setAppTheme(appTheme: CompanionTheme)

  fun observeSettings(): b0_2<CommonAppSettings?>
}
