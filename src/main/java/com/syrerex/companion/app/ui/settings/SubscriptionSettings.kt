/*
 * Tells whether the subscription feature is off, or on together with its current subscription.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.sdk.cloud.subscription.Subscription

public sealed class SubscriptionSettings {
    public object FeatureDisabled : SubscriptionSettings()

    public data class FeatureEnabled(
        val subscription: Subscription,
    ) : SubscriptionSettings()
}
