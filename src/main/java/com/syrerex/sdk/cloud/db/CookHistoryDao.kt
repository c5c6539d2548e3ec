/*
 * Caches cook history snapshots with Room, keyed by appliance id, cook history session id and boot
 * count, with each snapshot row pointing at a boot time row through that row's id.
 * upsertSnapshotsToCache loads the session's boot rows, creates any missing ones through
 * upsertBootTime, then flattens cavity, cook target slot and timer snapshots into one list that a
 * single REPLACE insert writes. A null session id becomes orEmpty() on every read and write, so
 * lookups and inserts use the same key. The delete helpers remove snapshots before boot times.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.lighthousegames.logging.logging
import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.model.CookTarget
import java.time.Duration
import java.time.Instant

/**
 * Data access for cached cook history snapshots and the boot times they reference.
 */
@Dao
internal abstract class CookHistoryDao {

    internal companion object {
        const val SNAPSHOT_TABLE = "snapshot"
        const val BOOT_TIME_TABLE = "boot_time"
        private val logger = logging()
    }

    @Query("DELETE FROM $SNAPSHOT_TABLE")
    abstract suspend fun deleteAllSnapshots()

    @Query("DELETE FROM $BOOT_TIME_TABLE")
    abstract suspend fun deleteAllBootTimes()

    @Query("DELETE FROM $BOOT_TIME_TABLE WHERE applianceId = :applianceId")
    abstract suspend fun deleteBootTimesByAppliance(applianceId: String)

    @Query("DELETE FROM $SNAPSHOT_TABLE WHERE applianceId = :applianceId")
    abstract suspend fun deleteSnapshotsByAppliance(applianceId: String)

    /**
     * Snapshots are cleared first, then boot times, as two separate statements.
     */
    open suspend fun deleteAll() {
        deleteAllSnapshots()
        deleteAllBootTimes()
    }

    /**
     * Uses the same snapshots-then-boot-times order as deleteAll, limited to one appliance.
     */
    open suspend fun deleteAllByAppliance(applianceId: String) {
        deleteSnapshotsByAppliance(applianceId)
        deleteBootTimesByAppliance(applianceId)
    }

    /**
     * Returns every boot row for the session; upsertSnapshotsToCache uses it to prefill its boot
     * count map.
     */
    @Query("SELECT * FROM $BOOT_TIME_TABLE WHERE applianceId = :applianceId AND cookHistorySessionId = :cookHistorySessionId")
    abstract suspend fun getBootTimes(
        applianceId: String,
        cookHistorySessionId: String
    ): List<BootTimeEntity>

    /**
     * Matches on appliance, session and boot count together, and returns null when no row matches.
     */
    @Query("SELECT * FROM $BOOT_TIME_TABLE WHERE applianceId = :applianceId AND cookHistorySessionId = :cookHistorySessionId AND bootCount = :bootCount")
    abstract suspend fun getBootTime(
        applianceId: String,
        cookHistorySessionId: String,
        bootCount: Long
    ): BootTimeEntity?

    @Query("SELECT * FROM $SNAPSHOT_TABLE WHERE applianceId = :applianceId AND cookHistorySessionId = :cookHistorySessionId AND bootCount = :bootCount AND timeSinceBoot >= :minTimeSinceBootInclusive AND timeSinceBoot < :maxTimeSinceBootExclusive ORDER BY timeSinceBoot")
    abstract suspend fun getSnapshotsBetween(
        applianceId: String,
        cookHistorySessionId: String,
        bootCount: Long,
        minTimeSinceBootInclusive: Duration,
        maxTimeSinceBootExclusive: Duration,
    ): Map<BootTimeEntity, List<SnapshotEntity>>

    /**
     * Builds the range from two single-row queries ordered by timeSinceBoot, so snapshots at 5s,
     * 12s and 40s give 5s..40s. If either query finds nothing, which means the boot has no
     * snapshots, the result is null. Unlike getSnapshotsBetween, the upper end here is inclusive.
     */
    open suspend fun getTimeSinceBootRange(
        applianceId: String,
        cookHistorySessionId: String?,
        bootCount: Long
    ): ClosedRange<Duration>? {
        val min =
            getMinTimeSnapshot(applianceId, cookHistorySessionId.orEmpty(), bootCount) ?: return null
        val max =
            getMaxTimeSnapshot(applianceId, cookHistorySessionId.orEmpty(), bootCount) ?: return null
        return min.timeSinceBoot..max.timeSinceBoot
    }


    /**
     * With REPLACE, a conflicting row is overwritten, and the returned Long is the inserted row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBootTime(bootTime: BootTimeEntity): Long

    /**
     * Reads any existing row first so its id can be carried into the new entity, letting REPLACE
     * overwrite that row rather than add another.
     */
    open suspend fun upsertBootTime(
        applianceId: String,
        cookHistorySessionId: String?,
        bootCount: Long,
        timeSinceBoot: Duration,
        timestamp: Instant,
    ): BootTimeEntity {
        val existing = getBootTime(
            applianceId,
            cookHistorySessionId.orEmpty(),
            bootCount
        )

        val newBootTime = BootTimeEntity(
            id = existing?.id ?: 0,
            applianceId = applianceId,
            cookHistorySessionId = cookHistorySessionId.orEmpty(),
            bootCount = bootCount,
            timeSinceBoot = timeSinceBoot,
            timestamp = timestamp
        )

        // When the rebuilt entity equals the stored one, no write happens and the stored row is
        // returned unchanged. Otherwise the returned copy takes the id from the insert.
        if (existing == null || existing != newBootTime) {
            logger.i { "[applianceId=$applianceId, cookHistorySessionId=$cookHistorySessionId] Upserting boot time: $newBootTime" }
            val newId = insertBootTime(newBootTime)

            return newBootTime.copy(id = newId)

        } else {
            return existing
        }
    }

    @Query("SELECT * FROM $SNAPSHOT_TABLE WHERE applianceId = :applianceId AND cookHistorySessionId = :cookHistorySessionId AND bootCount = :bootCount ORDER BY timeSinceBoot LIMIT 1")
    abstract suspend fun getMinTimeSnapshot(
        applianceId: String,
        cookHistorySessionId: String,
        bootCount: Long
    ): SnapshotEntity?

    @Query("SELECT * FROM $SNAPSHOT_TABLE WHERE applianceId = :applianceId AND cookHistorySessionId = :cookHistorySessionId AND bootCount = :bootCount ORDER BY timeSinceBoot DESC LIMIT 1")
    abstract suspend fun getMaxTimeSnapshot(
        applianceId: String,
        cookHistorySessionId: String,
        bootCount: Long
    ): SnapshotEntity?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSnapshots(
        snapshots: List<SnapshotEntity>
    )

    open suspend fun upsertSnapshotsToCache(applianceId: String, snapshots: SessionSnapshots) {
        // An empty batch returns early, before any boot rows are read or created.
        if (snapshots.isEmpty) return

        val cookHistorySessionId = snapshots.cookHistorySessionId

        val boots = getBootTimes(
            applianceId, cookHistorySessionId.orEmpty()
        )

        // Keyed by boot count, so each boot count is resolved at most once per call. Boot rows
        // already in the database are reused as they are and never updated here.
        val bootsMap = boots.associateBy { it.bootCount }.toMutableMap()

        // Returns the cached boot time for the snapshot's boot count, upserting it on a miss
        suspend fun resolveBootTimeRow(
            snapshotId: SnapshotId,
            snapshot: DisplayableSnapshot,
        ): BootTimeEntity {
            // On a miss, the first snapshot seen for that boot count supplies the timeSinceBoot
            // and timestamp for the new boot row.
            return bootsMap.getOrPut(snapshotId.bootCount) {
                upsertBootTime(
                    applianceId = applianceId,
                    cookHistorySessionId = cookHistorySessionId,
                    bootCount = snapshotId.bootCount,
                    snapshotId.timeSinceBoot,
                    snapshot.timestamp
                )
            }
        }

        // All rows are collected first so they can be written in one insert call.
        val snapshotEntities = mutableListOf<SnapshotEntity>()
        // Cavity snapshots
        for ((snapshotId, snapshot) in snapshots.cavity.map) {
            val bootTime = resolveBootTimeRow(snapshotId, snapshot)
            // Cavity rows are tagged with SnapshotSlotType.CAVITY and take fixed 0, null and null
            // values for the remaining arguments.
            snapshotEntities.add(
                (snapshotId to snapshot).toSnapshotEntity(
                    bootTime.id,
                    SnapshotSlotType.CAVITY,
                    0,
                    null,
                    null,
                )
            )
        }

        // Cook target snapshots
        for ((cookTarget: CookTarget, snapshots) in snapshots.slots) {
            for (snapshotDataSet in snapshots) {
                for ((snapshotId, snapshot) in snapshotDataSet.map) {
                    val bootTime = resolveBootTimeRow(snapshotId, snapshot)
                    // When toSnapshotEntityForTarget returns null, continue skips that snapshot.
                    // Its boot row has already been resolved at this point, so a boot time row can
                    // be created even though the snapshot is dropped.
                    snapshotEntities.add(
                        (snapshotId to snapshot).toSnapshotEntityForTarget(
                            bootTime.id,
                            cookTarget,
                        ) ?: continue
                    )
                }
            }
        }

        // Timer snapshots
        for ((cookTarget, snapshotDataSet) in snapshots.timers) {
            // Timers hold one data set per cook target, while slots hold a list of data sets per
            // target.
            for ((snapshotId, snapshot) in snapshotDataSet.map) {
                val bootTime = resolveBootTimeRow(snapshotId, snapshot)
                snapshotEntities.add(
                    (snapshotId to snapshot).toSnapshotEntityForTarget(
                        bootTime.id,
                        cookTarget,
                    ) ?: continue
                )
            }
        }

        logger.i {
            "[applianceId=$applianceId, cookHistorySessionId=$cookHistorySessionId] " +
                    "Upserting ${snapshotEntities.size} snapshot(s)"
        }

        // The list can be empty even though the batch was not, for example when every target
        // snapshot maps to null, so the insert is skipped in that case.
        if (snapshotEntities.isNotEmpty()) {
            insertSnapshots(snapshotEntities)
        }
    }

}
