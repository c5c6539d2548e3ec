/*
 * Room table row, one per appliance id, whose weight and name fields may each be null.
 */
package com.zensaro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_onboarding_actions")
data class PendingOnboardingActionsEntity(
    @PrimaryKey val applianceId: String,
    val tareWeight: Double?,
    val fillWeight: Double?,
    val customName: String?,
)
