/*
 * Converts SubscriptionTier to and from the lowercase strings that Room stores. The when over the
 * enum is exhaustive, so a new tier won't compile until it is mapped here. Reading an unknown
 * string throws IllegalArgumentException, so the stored values must stay unchanged.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.TypeConverter
import com.zensaro.subscription.SubscriptionTier

class SubscriptionTierTypeConverter {

    @TypeConverter
    fun toStorageValue(type: SubscriptionTier): String = when (type) {
        SubscriptionTier.INACTIVE -> "inactive"
        SubscriptionTier.ESSENTIALS -> "essentials"
        SubscriptionTier.PREMIUM -> "premium"
    }

    @TypeConverter
    fun fromStorageValue(value: String): SubscriptionTier = when (value) {
        "inactive" -> SubscriptionTier.INACTIVE
        "essentials" -> SubscriptionTier.ESSENTIALS
        "premium" -> SubscriptionTier.PREMIUM
        else -> throw IllegalArgumentException("Unsupported subscription tier value: $value")
    }

    companion object
}
