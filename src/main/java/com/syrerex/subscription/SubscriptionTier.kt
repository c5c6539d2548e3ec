/*
 * Enumerates subscription tiers; isPaidTier treats only INACTIVE as unpaid.
 */
package com.syrerex.subscription

enum class SubscriptionTier {
  INACTIVE,
  ESSENTIALS,
  PREMIUM,
}
