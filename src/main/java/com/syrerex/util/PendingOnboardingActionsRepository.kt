package com.syrerex.util

import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.db.PendingOnboardingActionsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every write and clear is keyed by applianceId; pendingActions is the only member that does not
 * suspend.
 */
interface PendingOnboardingActionsRepository {

    val pendingActions: Flow<List<PendingOnboardingActionsEntity>>

    suspend fun clearPendingAction(applianceId: String)

    suspend fun saveCustomApplianceName(
        applianceId: String,
        customName: String,
    )

    suspend fun saveTankScaleCalibration(
        applianceId: String,
        tareWeight: Double,
        fillWeight: Double,
        insertType: TankScaleInsertType,
    )
}
