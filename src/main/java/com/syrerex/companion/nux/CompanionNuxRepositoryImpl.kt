/*
 * Stores and streams each appliance's setup progress from a metadata row, turning the stored
 * progress string into a CompanionNuxProgress entry and exposing the row's other fields as flows.
 * Every read takes the row observed through the dao. Every write copies that row, or builds a new
 * one, and inserts it. update and initialize share one mutex, so their read-modify-write steps
 * never interleave. initializeIfUnknown writes only when no row exists yet.
 */
package com.syrerex.companion.nux

import org.lighthousegames.logging.logging
import com.syrerex.db.ApplianceMetadataDao
import com.syrerex.db.ApplianceMetadataEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CompanionNuxRepositoryImpl(
    private val dao: ApplianceMetadataDao
) : CompanionNuxRepository {

    companion object {
        private val logger = logging("CompanionNuxRepository")
    }

    /**
     * Mutex is not reentrant, so calling initialize from inside an update block on this instance
     * would suspend forever.
     */
    private val mutex = Mutex()

    override fun observe(applianceId: String): Flow<CompanionNuxProgress?> {
        return dao.observeByApplianceId(applianceId).map { entity ->
            when {
                entity == null -> {
                    logger.d { "[${applianceId}] No row in database; mapping to UNKNOWN" }
                    CompanionNuxProgress.UNKNOWN
                }
                // A row that exists with null progress counts as finished rather than UNKNOWN, so
                // initializeIfUnknown leaves it unchanged.
                entity.nuxProgress == null -> {
                    logger.i { "[${applianceId}] Row exists in database, but no value; mapping to DONE" }
                    CompanionNuxProgress.DONE
                }
                else -> {
                    // Values containing "/" are matched by substring, others by exact id
                    if (entity.nuxProgress.contains("/")) {
                        // The first entry in declaration order whose id appears in the value wins,
                        // so entry order decides the result when several ids match.
                        CompanionNuxProgress.entries.firstOrNull { entity.nuxProgress.contains(it.id) }
                    } else {
                        CompanionNuxProgress.entries.firstOrNull { entity.nuxProgress == it.id }
                    } ?: run {
                        logger.w { "[${applianceId}] Unrecognized value in database (${entity.nuxProgress}); mapping to DONE" }
                        CompanionNuxProgress.DONE
                    }
                }
            }
        }.distinctUntilChanged()
    }

    override suspend fun setWasOnSiLabsOob(applianceId: String, wasOnSiLabsOob: Boolean) {
        dao.updateWasOnSilabsOob(applianceId, wasOnSiLabsOob)
    }

    override suspend fun initializeIfUnknown(applianceId: String, assemblySku: String?) {
        // firstOrNull gives null only if the flow completes without emitting, which is why null is
        // treated like UNKNOWN.
        val progress = observe(applianceId).firstOrNull()
        if (progress == null || progress == CompanionNuxProgress.UNKNOWN) {
            initialize(applianceId, assemblySku)
        }
    }

    override fun observeWasOnSiLabsOob(applianceId: String): Flow<Boolean> {
        // There is no distinctUntilChanged here, so any change to the row emits again. A missing
        // row reads as false.
        return dao.observeByApplianceId(applianceId).map { entity ->
            entity?.wasOnSilabsOob ?: false
        }
    }

    override fun observeAssemblySku(applianceId: String): Flow<String?> {
        return dao.observeByApplianceId(applianceId).map { entity ->
            entity?.assemblySku
        }.distinctUntilChanged()
    }

    override suspend fun update(applianceId: String, progress: CompanionNuxProgress) {
        update(applianceId) { progress }
    }

    /**
     * The block sees the current progress read under the lock, and a null result skips the write.
     */
    override suspend fun update(applianceId: String, block: suspend (CompanionNuxProgress?) -> CompanionNuxProgress?) = mutex.withLock {
        val current = observe(applianceId).first()
        val new = block(current)

        if (new == null) {
            logger.v { "[${applianceId}] No update" }
        } else {
            logger.v { "[${applianceId}] Update: $current -> $new" }
            // The row is read again so that copy keeps the other stored fields. A new row starts
            // with assemblySku set to null.
            val existing = dao.observeByApplianceId(applianceId).firstOrNull()
            val updated = existing?.copy(nuxProgress = new.id) ?: ApplianceMetadataEntity(
                applianceId = applianceId,
                nuxProgress = new.id,
                assemblySku = null
            )

            dao.insert(updated)
        }
    }

    /**
     * Sets progress to CONNECTED and overwrites assemblySku even when the argument is null. It
     * does not check the current progress.
     */
    suspend fun initialize(applianceId: String, assemblySku: String?) = mutex.withLock {
        val progress = CompanionNuxProgress.CONNECTED.id
        val existing = dao.observeByApplianceId(applianceId).firstOrNull()
        val updated = existing?.copy(
            nuxProgress = progress,
            assemblySku = assemblySku
        ) ?: ApplianceMetadataEntity(
            applianceId = applianceId,
            nuxProgress = progress,
            assemblySku = assemblySku
        )
        dao.insert(updated)
    }
}
