/*
 * Turns the repository's subscription stream into a state flow held in the given scope.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.sdk.cloud.subscription.SubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Eagerly starts collecting at once, so readers see FeatureDisabled until the first subscription
 * arrives. isEnabled is checked again only when a new subscription is emitted.
 */
internal fun SubscriptionRepository.observeSubscriptionSettings(
    scope: CoroutineScope,
): StateFlow<SubscriptionSettings> = observeSubscription()
    .map { subscription ->
        if (isEnabled()) {
            SubscriptionSettings.FeatureEnabled(subscription)
        } else {
            // The received subscription is discarded while the feature is disabled.
            SubscriptionSettings.FeatureDisabled
        }
    }
    .stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = SubscriptionSettings.FeatureDisabled,
    )
