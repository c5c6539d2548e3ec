/*
 * Room entity for the subscription, keyed by tier and expiry together; the 'inactive' column
 * default matches the converter's storage string for INACTIVE.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zensaro.subscription.SubscriptionTier
import java.util.Date

@Entity(
    primaryKeys = [
        "tier", "expires"
    ]
)
data class SubscriptionEntity(
    @ColumnInfo(defaultValue = "'inactive'")
    val tier: SubscriptionTier,
    @ColumnInfo(defaultValue = "0")
    val expires: Date,
    val sku: String?,
) {
    companion object
}
