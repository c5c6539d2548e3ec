/*
 * Reports whether a tier counts as active: every tier except INACTIVE.
 */
package com.zensaro.subscription

val SubscriptionTier.isActive: Boolean
    get() =
        when (this) {
            SubscriptionTier.INACTIVE -> false
            SubscriptionTier.ESSENTIALS -> true
            SubscriptionTier.PREMIUM -> true
        }
