/*
 * Declares access to pending onboarding actions, keyed by appliance ID: lookup, insert and delete
 * of one row, plus a stream of every row.
 */
package com.syrerex.db

import kotlinx.coroutines.flow.Flow

interface PendingOnboardingActionsDao {

    fun observeAll(): Flow<List<PendingOnboardingActionsEntity>>

    suspend fun findByApplianceId(applianceId: String): PendingOnboardingActionsEntity?

    suspend fun insert(entity: PendingOnboardingActionsEntity)

    suspend fun deleteByApplianceId(applianceId: String)
}
