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
    val didOptInToPersist = didOptIn ?: viewModel.applianceNameFlowRaw.first() ?: false
    // A null argument falls back to the value read here, so each call saves a complete pair of
    // settings.
    val analyticsEnabledToPersist = analyticsEnabled ?: viewModel.themeSettingFlow.first() ?: false
    viewModel.commonSettingsRepository.saveAnalyticsSettings(
        didOptIn = didOptInToPersist,
        analyticsEnabled = analyticsEnabledToPersist,
    )

    // Only an explicit opt-in choice is reported; a call that changes just analyticsEnabled saves
    // without sending an event.
    if (didOptIn != null) {
        viewModel.sendAnalyticsUseCase(AnalyticsPreference(didOptIn))
    }
}
