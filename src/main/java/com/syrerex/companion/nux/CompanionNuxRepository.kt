package com.syrerex.companion.nux

import kotlinx.coroutines.flow.Flow

/**
 * Every query and update is keyed by applianceId, so progress and flags are tracked per appliance,
 * not globally.
 */
interface CompanionNuxRepository {
    fun getSiLabDeviceRecovered(applianceId: String): Flow<Boolean>
    fun getLocalNuxProgress(applianceId: String): Flow<CompanionNuxProgress>
    suspend fun updateLocalNuxProgress(applianceId: String, progress: CompanionNuxProgress)
    fun hasPersonalizedGrillName(applianceId: String): Flow<Boolean>
    suspend fun markInitialConnection(applianceId: String, assemblySku: String)
    suspend fun setWasOnSiLabsOob(applianceId: String, wasOnSiLabsOob: Boolean)

    suspend fun runFirstLaunchIfNeeded(applianceId: String, block: suspend (String) -> Unit)
}
