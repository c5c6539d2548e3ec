/*
 * Turns the repository's subscription stream into a StateFlow of settings state, checking feature
 * availability again on each emission and wrapping the subscription only when the feature is
 * enabled.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.sdk.cloud.subscription.SubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Observes the repository's subscription and maps it to a UI-friendly
 * [SubscriptionSettings] state.
 */
fun SubscriptionRepository.observeSubscriptionSettings(
    scope: CoroutineScope,
): StateFlow<SubscriptionSettings> {
    // stateIn starts collecting at the first subscriber and keeps running while scope is active;
    // until the first emission, readers see FeatureDisabled.
    return this.observeSubscription().map { subscription ->
        if (this.isFeatureEnabled()) {
            SubscriptionSettings.FeatureEnabled(subscription)
        } else {
            SubscriptionSettings.FeatureDisabled
        }
    }.stateIn(
        scope = scope,
        started = SharingStarted.Lazily,
        initialValue = SubscriptionSettings.FeatureDisabled,
    )
}
