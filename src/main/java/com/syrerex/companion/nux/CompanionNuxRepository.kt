/*
 * Declares per-appliance onboarding storage as observable flows plus suspending writers.
 */
package com.syrerex.companion.nux

import kotlinx.coroutines.flow.Flow

interface CompanionNuxRepository {
    fun observeWasOnSiLabsOob(applianceId: String): Flow<Boolean>
    fun observe(applianceId: String): Flow<CompanionNuxProgress?>
    suspend fun update(applianceId: String, progress: CompanionNuxProgress)
    fun observeAssemblySku(applianceId: String): Flow<String?>
    suspend fun initializeIfUnknown(applianceId: String, assemblySku: String?)
    suspend fun setWasOnSiLabsOob(applianceId: String, wasOnSiLabsOob: Boolean)

    /**
     * The block gets the current, possibly null, progress and may return null, unlike the overload
     * that takes a non-null value.
     */
    suspend fun update(applianceId: String, block: suspend (CompanionNuxProgress?) -> CompanionNuxProgress?)
}
