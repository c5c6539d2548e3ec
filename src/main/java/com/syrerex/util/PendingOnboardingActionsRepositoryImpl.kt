/*
 * Keeps onboarding data that is still waiting to be applied, one row per appliance id, and reads
 * and writes it through the DAO. Each save method looks up the appliance's row. It then copies
 * that row with only its own fields changed, or builds a new row with the other fields null, and
 * hands the result to insert. clearPendingAction deletes the row, and pendingActions passes
 * through the DAO's observed list.
 */
package com.syrerex.util

import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.db.PendingOnboardingActionsDao
import com.syrerex.db.PendingOnboardingActionsEntity
import kotlinx.coroutines.flow.Flow

class PendingOnboardingActionsRepositoryImpl(private val pendingOnboardingActionsDao: PendingOnboardingActionsDao) :
    PendingOnboardingActionsRepository {
    override suspend fun saveTankScaleCalibration(
        applianceId: String,
        tareWeight: Double,
        fillWeight: Double,
        insertType: TankScaleInsertType
    ) {
        // Copying keeps any customName saved earlier, and the whole row, not just the three
        // calibration fields, goes to insert.
        val actions = findByApplianceId(applianceId)?.copy(
            tareWeight = tareWeight, fillWeight = fillWeight, insertType = insertType
        ) ?: PendingOnboardingActionsEntity(
            applianceId,
            tareWeight = tareWeight,
            fillWeight = fillWeight,
            customName = null,
            insertType = insertType
        )
        pendingOnboardingActionsDao.insert(actions)
    }

    override suspend fun clearPendingAction(applianceId: String) {
        pendingOnboardingActionsDao.deleteByApplianceId(applianceId)
    }

    override suspend fun saveCustomApplianceName(applianceId: String, customName: String) {
        val actions = findByApplianceId(applianceId)?.copy(customName = customName)
            ?: PendingOnboardingActionsEntity(
                applianceId,
                tareWeight = null,
                fillWeight = null,
                customName = customName,
                insertType = null
            )
        pendingOnboardingActionsDao.insert(actions)
    }

    override val pendingActions: Flow<List<PendingOnboardingActionsEntity>>
        get() = pendingOnboardingActionsDao.observeAll()

    private suspend fun findByApplianceId(applianceId: String) =
        pendingOnboardingActionsDao.findByApplianceId(applianceId)
}
