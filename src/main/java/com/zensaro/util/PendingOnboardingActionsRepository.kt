/*
 * Declares per-appliance storage of pending onboarding values: an observed list, setters for the
 * weights or a custom name, and deletion by appliance id.
 */
package com.zensaro.util

import com.zensaro.db.PendingOnboardingActionsEntity
import kotlinx.coroutines.flow.Flow

interface PendingOnboardingActionsRepository {
    fun observeActions(): Flow<List<PendingOnboardingActionsEntity>>
    suspend fun setTareAndFillWeight(applianceId: String, tareWeight: Double, fillWeight: Double)
    suspend fun setCustomName(applianceId: String, customName: String)
    suspend fun delete(applianceId: String)
}
