package com.syrerex.companion.app.ui.settings

import com.syrerex.analytics.AnalyticsPreference
import kotlinx.coroutines.flow.first

/**
 * Persists the analytics settings and reports an [AnalyticsPreference] only when
 * [didOptIn] is given.
 */
public suspend fun updateAnalyticsSetting(
    viewModel: SettingsViewModel,
    didOptIn: Boolean?,
    analyticsEnabled: Boolean?,
) {
    // A missing argument falls back to the currently stored value, or `false` when none is stored.
    val didOptInToPersist = didOptIn ?: viewModel.analyticsSetting.first() ?: false
    // A null argument falls back to the value read here, so each call saves a complete pair of
    // settings.
    val analyticsEnabledToPersist = analyticsEnabled ?: viewModel.analyticsRequested.first() ?: false
    viewModel.commonAppSettingsRepository.saveAnalyticsSettings(
        hasOptedInToAnalytics = didOptInToPersist,
        hasRequestedForAnalytics = analyticsEnabledToPersist,
    )

    // Only an explicit opt-in choice is reported; a call that changes just analyticsEnabled saves
    // without sending an event.
    if (didOptIn != null) {
        viewModel.sendAnalyticsUseCase.send(AnalyticsPreference(didOptIn))
    }
}
