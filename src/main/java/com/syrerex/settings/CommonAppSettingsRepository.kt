package com.syrerex.settings

import p60.e0_2

interface CommonAppSettingsRepository {
    /**
     * Writes both analytics flags together.
     */
    suspend fun saveAnalyticsSettings(
        hasOptedInToAnalytics: Boolean,
        hasRequestedForAnalytics: Boolean,
    )

    suspend fun saveTheme(appTheme: CompanionTheme)

    fun observeSettings(): e0_2<CommonAppSettings>
}
