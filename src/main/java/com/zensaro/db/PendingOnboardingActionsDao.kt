/*
 * Room access to pending onboarding actions keyed by appliance id; the single-row calls suspend,
 * and observeAll streams the whole table.
 */
package com.zensaro.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import kotlinx.coroutines.flow.Flow

@Dao
interface PendingOnboardingActionsDao {
    /**
     * Returns null when no row matches the appliance id.
     */
    @Query("SELECT * FROM pending_onboarding_actions WHERE applianceId=:applianceId LIMIT 1")
    suspend fun getByApplianceId(applianceId: String): PendingOnboardingActionsEntity?

    @Upsert
    suspend fun upsert(entity: PendingOnboardingActionsEntity)

    @Query("DELETE FROM pending_onboarding_actions WHERE applianceId=:applianceId")
    suspend fun deleteByApplianceId(applianceId: String)

    /**
     * Emits a new list whenever the table changes.
     */
    @Query("SELECT * FROM pending_onboarding_actions")
    fun observeAll(): Flow<List<PendingOnboardingActionsEntity>>
}
