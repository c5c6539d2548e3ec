/*
 * Suspending saves persist analytics consent and the chosen theme, and the current settings are
 * exposed as a shared flow.
 */
package com.syrerex.settings

import kotlinx.coroutines.flow.SharedFlow

interface CommonAppSettingsRepository {
    suspend fun saveAnalyticsSettings(
        hasOptedInToAnalytics: Boolean,
        hasRequestedForAnalytics: Boolean,
    )

    suspend fun saveTheme(appTheme: CompanionTheme)

    fun observeSettings(): SharedFlow<CommonAppSettings>
}
