package com.zensaro.companion.app.ui.settings

import com.zensaro.sdk.cloud.subscription.Subscription

/**
 * UI-facing subscription settings state.
 */
sealed class SubscriptionSettings {

    /** The subscription feature is not available. */
    object FeatureDisabled : SubscriptionSettings()

    /** The subscription feature is available for [subscription]. */
    data class FeatureEnabled(val subscription: Subscription) : SubscriptionSettings()
}
