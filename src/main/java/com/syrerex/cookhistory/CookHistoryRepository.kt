package com.syrerex.cookhistory

/**
 * Reads cook history snapshots cached on this device.
 */
interface CookHistoryRepository {
    suspend fun getCachedSnapshots(
        applianceId: String,
        cookHistorySessionId: String?,
        minBootCountInclusive: Long,
        minTimeSinceBootInclusive: java.time.Duration,
        limit: Int,
    ): SessionSnapshots?
}
