/*
 * One pending onboarding row per appliance. Every field except applianceId may be null and is
 * stored as SQL NULL.
 */
package com.syrerex.db

import com.syrerex.appliance.TankScaleInsertType

data class PendingOnboardingActionsEntity(
    val applianceId: String,
    val tareWeight: Double?,
    val fillWeight: Double?,
    val customName: String?,
    val insertType: TankScaleInsertType?,
)
