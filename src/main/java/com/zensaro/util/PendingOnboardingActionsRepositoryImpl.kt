/*
 * Implements the pending onboarding store on a DAO: each setter loads the row for the appliance
 * id, changes only its own fields and upserts the result, so setting the weights keeps an earlier
 * custom name and the reverse.
 */
package com.zensaro.util

import com.zensaro.db.PendingOnboardingActionsDao
import com.zensaro.db.PendingOnboardingActionsEntity
import kotlinx.coroutines.flow.Flow

internal class PendingOnboardingActionsRepositoryImpl(
    private val pendingOnboardingActionsDao: PendingOnboardingActionsDao
) : PendingOnboardingActionsRepository {
    /**
     * Emits the DAO's list of all rows; the setters and delete here write to the same DAO.
     */
    override fun observeActions(): Flow<List<PendingOnboardingActionsEntity>> = pendingOnboardingActionsDao.observeAll()

    override suspend fun setTareAndFillWeight(
        applianceId: String,
        tareWeight: Double,
        fillWeight: Double
    ) {
        val entity = findEntity(applianceId)
        // When no row exists, a new one starts with customName null.
        val updatedEntity = entity?.copy(tareWeight = tareWeight, fillWeight = fillWeight)
            ?: PendingOnboardingActionsEntity(
                applianceId = applianceId,
                tareWeight = tareWeight,
                fillWeight = fillWeight,
                customName = null
            )
        pendingOnboardingActionsDao.upsert(updatedEntity)
    }

    override suspend fun setCustomName(applianceId: String, customName: String) {
        val entity = findEntity(applianceId)
        // A new row made here has both weights null until setTareAndFillWeight stores them.
        val updatedEntity = entity?.copy(customName = customName)
            ?: PendingOnboardingActionsEntity(
                applianceId = applianceId,
                tareWeight = null,
                fillWeight = null,
                customName = customName
            )
        pendingOnboardingActionsDao.upsert(updatedEntity)
    }

    private suspend fun findEntity(applianceId: String): PendingOnboardingActionsEntity? {
        return pendingOnboardingActionsDao.getByApplianceId(applianceId)
    }

    override suspend fun delete(applianceId: String) = pendingOnboardingActionsDao.deleteByApplianceId(applianceId)
}
