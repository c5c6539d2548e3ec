/*
 * Keeps one metadata row per appliance through the DAO, exposing last-seen time and registration
 * status as flows. Each update reads the current row from the first emission of
 * observeByApplianceId. It copies that row with the one changed field, or builds a new row when
 * none exists, and then inserts it.
 */
package com.syrerex.util

import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.db.ApplianceMetadataDao
import com.syrerex.db.ApplianceMetadataEntity
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class ApplianceMetadataRepositoryImpl(
    private val applianceMetadataDao: ApplianceMetadataDao
) : ApplianceMetadataRepository {

    /**
     * Takes only the current value of the observed row, which is null when no row exists for the
     * id.
     */
    private suspend fun findMetadata(applianceId: String): ApplianceMetadataEntity? =
        applianceMetadataDao.observeByApplianceId(applianceId).first()

    override fun observeMetadata(applianceId: String): Flow<Instant?> =
        applianceMetadataDao.observeByApplianceId(applianceId)
            .map { metadata ->
                metadata?.lastSeen
            }

    override suspend fun getMetadata(applianceId: String) {
        applianceMetadataDao.deleteByApplianceId(applianceId)
    }

    override suspend fun updateLastSeen(applianceId: String, lastSeen: Instant) {
        // Copying keeps the row's other fields, such as registration status, so only lastSeen
        // changes.
        val metadata = findMetadata(applianceId)
            ?.copy(lastSeen = lastSeen)
            ?: ApplianceMetadataEntity(applianceId, lastSeen)
        applianceMetadataDao.insert(metadata)
    }

    /**
     * A missing row and a null status both map to UNKNOWN.
     */
    fun observeRegistrationStatus(applianceId: String): Flow<ApplianceRegistrationStatus> =
        applianceMetadataDao.observeByApplianceId(applianceId)
            .map { metadata ->
                metadata?.registrationStatus
                    ?: ApplianceRegistrationStatus.UNKNOWN
            }

    suspend fun updateRegistrationStatus(
        applianceId: String,
        registrationStatus: ApplianceRegistrationStatus
    ) {
        val metadata = findMetadata(applianceId)
            ?.copy(registrationStatus = registrationStatus)
            ?: ApplianceMetadataEntity(applianceId, registrationStatus = registrationStatus)
        applianceMetadataDao.insert(metadata)
    }
}
