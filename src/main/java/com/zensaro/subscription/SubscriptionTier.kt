/*
 * Lists the three subscription levels, from none to premium.
 */
package com.zensaro.subscription

enum class SubscriptionTier {
    INACTIVE,
    ESSENTIALS,
    PREMIUM,
}
