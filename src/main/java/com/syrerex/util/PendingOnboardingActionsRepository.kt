package com.syrerex.util

import com.syrerex.appliance.TankScaleInsertType
import p60.f_2

/**
 * Every write and clear is keyed by applianceId; getPendingActions is the only member that does
 * not suspend.
 */
interface PendingOnboardingActionsRepository {

    fun getPendingActions(): f_2<List<ApplianceMetadata>>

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
