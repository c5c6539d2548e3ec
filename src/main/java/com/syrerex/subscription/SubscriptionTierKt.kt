/*
 * Classifies tiers as paid; the exhaustive when forces any new tier to be handled.
 */
package com.syrerex.subscription

val SubscriptionTier.isPaidTier: Boolean
  get() =
    when (this) {
      SubscriptionTier.INACTIVE -> false
      SubscriptionTier.PREMIUM -> true
      SubscriptionTier.ESSENTIALS -> true
    }
