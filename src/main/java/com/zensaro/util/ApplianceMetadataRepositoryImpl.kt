/*
 * Keeps per-appliance metadata, NUX progress and last-seen time, in one DAO row per appliance id.
 * Reads take the first emission of the DAO's observe flow. Each update reads the current row and
 * upserts a copy with only its own field changed, so the other field is kept.
 */
package com.zensaro.util

import com.zensaro.db.ApplianceMetadataDao
import com.zensaro.db.ApplianceMetadataEntity
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class ApplianceMetadataRepositoryImpl(
    private val applianceMetadataDao: ApplianceMetadataDao
) : ApplianceMetadataRepository {

    /**
     * Returns null when the flow ends without emitting or emits an empty list; otherwise it
     * returns the first row of the first emission.
     */
    private suspend fun getEntity(applianceId: String): ApplianceMetadataEntity? =
        applianceMetadataDao.observeByApplianceId(applianceId).firstOrNull()?.firstOrNull()

    override suspend fun updateNuxProgress(applianceId: String, nuxProgress: String) {
        val existing = getEntity(applianceId)
        applianceMetadataDao.upsert(
            existing?.copy(nuxProgress = nuxProgress) ?: ApplianceMetadataEntity(
                applianceId = applianceId,
                nuxProgress = nuxProgress
            )
        )
    }

    override suspend fun getNuxProgress(applianceId: String): String? {
        return getEntity(applianceId)?.nuxProgress
    }

    override suspend fun updateLastSeen(applianceId: String, lastSeen: Instant) {
        val existing = getEntity(applianceId)
        applianceMetadataDao.upsert(
            existing?.copy(lastSeen = lastSeen) ?: ApplianceMetadataEntity(
                applianceId = applianceId,
                lastSeen = lastSeen
            )
        )
    }

    /**
     * distinctUntilChanged drops emissions where only other columns, such as nuxProgress, changed.
     */
    override fun observeLastSeen(applianceId: String): Flow<Instant?> {
        return applianceMetadataDao.observeByApplianceId(applianceId)
            .map { it.firstOrNull()?.lastSeen }
            .distinctUntilChanged()
    }
}
