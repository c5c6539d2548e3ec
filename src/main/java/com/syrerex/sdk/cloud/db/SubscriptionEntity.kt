/*
 * Room entity for the subscription table. tier is the primary key, so the table holds at most one
 * row per tier, each with a required expiry and an optional sku.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrerex.subscription.SubscriptionTier
import java.util.Date

/**
 * Simple snapshot of the subscription state.
 */
@Entity(tableName = "subscription")
public data class SubscriptionEntity(
  @PrimaryKey
  @ColumnInfo(name = "tier")
  public val tier: SubscriptionTier,
  @ColumnInfo(name = "expires")
  public val expires: Date,
  @ColumnInfo(name = "sku")
  public val sku: String?,
) {
  public companion object
}
