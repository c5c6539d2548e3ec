/*
 * Holds a subscription's tier, expiry date and optional SKU, with a shared inactive value.
 */
package com.syrerex.sdk.cloud.subscription

import com.syrerex.subscription.SubscriptionTier
import java.util.Date

data class Subscription(
    val tier: SubscriptionTier,
    val expires: Date,
    val sku: String?,
) {
    companion object {

        /**
         * Expiry is the largest Date that can be represented, and no SKU is set.
         */
        val inactive = Subscription(
            tier = SubscriptionTier.INACTIVE,
            expires = Date(Long.MAX_VALUE),
            sku = null,
        )
    }
}
