/*
 * Converts SubscriptionTier to the lowercase text stored in the tier column and back. toDbValue
 * covers every constant, while fromDbValue throws IllegalArgumentException for any other string,
 * such as "Premium".
 */
package com.syrerex.sdk.cloud.db

import androidx.room.TypeConverter
import com.syrerex.subscription.SubscriptionTier

public class SubscriptionTierTypeConverter {
  @TypeConverter
  public fun toDbValue(type: SubscriptionTier): String = when (type) {
    SubscriptionTier.INACTIVE -> "inactive"
    SubscriptionTier.ESSENTIALS -> "essentials"
    SubscriptionTier.PREMIUM -> "premium"
  }

  @TypeConverter
  public fun fromDbValue(value: String): SubscriptionTier = when (value) {
    "inactive" -> SubscriptionTier.INACTIVE
    "essentials" -> SubscriptionTier.ESSENTIALS
    "premium" -> SubscriptionTier.PREMIUM
    else -> throw IllegalArgumentException("Unsupported subscription tier value: $value")
  }

  public companion object
}
