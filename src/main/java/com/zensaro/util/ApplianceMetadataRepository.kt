/*
 * Contract for observing appliance metadata and, via suspend calls, recording last-seen times and
 * storing NUX progress strings.
 */
package com.zensaro.util

import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface ApplianceMetadataRepository {
    fun observeMetadata(applianceId: String): Flow<ApplianceMetadata?>
    suspend fun setLastSeen(applianceID: String, timestamp: Instant)
    suspend fun updateNuxProgress(applianceId: String, nuxProgress: String)
    suspend fun loadNuxProgress(applianceId: String): String
}
