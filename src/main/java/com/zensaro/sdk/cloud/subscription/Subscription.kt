/*
 * Holds a subscription's tier, expiry date and optional sku, plus one shared inactive value.
 */
package com.zensaro.sdk.cloud.subscription

import com.zensaro.subscription.SubscriptionTier
import java.util.Date

data class Subscription(val tier: SubscriptionTier, val expires: Date, val sku: String?) {
    companion object {
        /**
         * Date(Long.MAX_VALUE) puts the expiry after any real date.
         */
        val inactiveSubscription = Subscription(SubscriptionTier.INACTIVE, Date(Long.MAX_VALUE), null)
    }
}
