/*
 * Saves analytics consent, taking the stored flow's first value for any null argument, and records
 * a preference event only when isEnabled was given.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.analytics.AnalyticsPreference
import kotlinx.coroutines.flow.first

private suspend fun SettingsViewModel.updateAnalyticsSetting(
    isEnabled: Boolean?,
    wasRequested: Boolean?,
) {
    // A null stored value also becomes false.
    val currentIsEnabled = isEnabled ?: (analyticsOptInFlow.first() ?: false)
    val currentWasRequested = wasRequested ?: (analyticsRequestedFlow.first() ?: false)
    commonSettingsRepository.updateAnalyticsConsent(currentIsEnabled, currentWasRequested)
    if (isEnabled != null) {
        analyticsUseCase.record(
            AnalyticsPreference(isEnabled = isEnabled),
        )
    }
}
