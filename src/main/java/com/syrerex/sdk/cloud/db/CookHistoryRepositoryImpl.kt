/*
 * Reads cached cook-history telemetry for one appliance and session from the local database, and
 * wipes that cache when the environment changes. getCachedSnapshots keeps the boot counts at or
 * above a minimum, sorted ascending. It then walks each boot count in consecutive time-since-boot
 * windows and hands every window to getSnapshotDataPoints. That helper queries the DAO, converts
 * the rows to data points and logs a summary. Collection stops once the gathered count reaches the
 * limit or the boot counts run out, and an empty result becomes null.
 */
package com.syrerex.sdk.cloud.db

import org.lighthousegames.logging.logging
import com.syrerex.config.ClearOnEnvironmentChange
import com.syrerex.cookhistory.CookHistoryRepository
import com.syrerex.cookhistory.FixedPointSnapshotTimestampRepository
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotDataPoint
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.util.durationToFractionalSeconds
import java.time.Duration
import kotlin.ranges.OpenEndRange

@SdkSingleton
internal class CookHistoryRepositoryImpl(
    private val db: JuneSDKDataBase,
) : CookHistoryRepository, ClearOnEnvironmentChange {
    override suspend fun getCachedSnapshots(
        applianceId: String,
        cookHistorySessionId: String?,
        minBootCountInclusive: Long,
        minTimeSinceBootInclusive: Duration,
        limit: Int,
    ): SessionSnapshots? {
        val entityDao = db.cookHistoryDao()

        // A null session id is sent as an empty string here and to getSnapshotsBetween, but is
        // passed unchanged to getTimeSinceBootRange.
        val allBootCounts = entityDao.getBootTimes(
            applianceId = applianceId,
            cookHistorySessionId = cookHistorySessionId.orEmpty(),
        )

        val bootCountsPerApi = allBootCounts
            .filter { it.bootCount >= minBootCountInclusive }
            .sortedBy { it.bootCount }
        if (bootCountsPerApi.isEmpty()) return null

        // Window width in seconds. A limit of 100 gives 50-second windows, while a limit of 1 or 0
        // still gives 1 second because of the floor.
        val requestedFetchSize = (limit / 2L).coerceAtLeast(1L)
        val fetchedSnapshots = mutableListOf<SnapshotDataPoint>()

        var requestedMinTimeSinceBootInclusive: Duration = minTimeSinceBootInclusive
        var bootCountIndex = 0
        // The index advances only when a boot count has no range, or when an empty window has
        // passed the end of its range. Otherwise the same boot count is revisited with the next
        // window, so empty gaps inside a range are stepped over.
        while (bootCountIndex < bootCountsPerApi.size) {
            val bootCount = bootCountsPerApi[bootCountIndex].bootCount
            val timeSinceBootRange = entityDao.getTimeSinceBootRange(
                applianceId = applianceId,
                cookHistorySessionId = cookHistorySessionId,
                bootCount = bootCount,
            )

            if (timeSinceBootRange == null) {
                // No time since boot range for this boot count; start the next boot count from zero.
                requestedMinTimeSinceBootInclusive = Duration.ZERO
                bootCountIndex++
                continue
            }

            val adjustedMinTimeSinceBootInclusive = maxOf(
                // requested value for this function
                requestedMinTimeSinceBootInclusive,
                // cannot be lower than the first seconds since boot
                timeSinceBootRange.start,
            )
            // Example: with a requested minimum of 10 s, a range starting at 30 s and a limit of
            // 100, the window is [30 s, 80 s).
            val adjustedMaxTimeSinceBootExclusive = adjustedMinTimeSinceBootInclusive + Duration.ofSeconds(requestedFetchSize)

            val timeSinceBootRangeSeconds = adjustedMinTimeSinceBootInclusive..<adjustedMaxTimeSinceBootExclusive
            val newDataPoints = getSnapshotDataPoints(
                applianceId = applianceId,
                cookHistorySessionId = cookHistorySessionId,
                bootCount = bootCount,
                timeSinceBootRange = timeSinceBootRangeSeconds,
            )
            fetchedSnapshots += newDataPoints

            if (newDataPoints.isEmpty() && adjustedMaxTimeSinceBootExclusive > timeSinceBootRange.endInclusive) {
                // We reached the boot time limit and we fetched zero rows; reset the time since boot limit for the next boot count
                requestedMinTimeSinceBootInclusive = Duration.ZERO
                bootCountIndex++
                continue
            }

            // The limit is checked only after a whole window is added, so the result can exceed
            // the limit by up to one window's rows.
            if (fetchedSnapshots.size >= limit) {
                break
            }

            // Stay on the same boot count and continue after the window just fetched
            requestedMinTimeSinceBootInclusive = adjustedMaxTimeSinceBootExclusive
        }

        // This is also null when every boot count had a range but none of the windows returned
        // rows.
        if (fetchedSnapshots.isEmpty()) return null

        return fetchedSnapshots.toSessionSnapshots(
            cookHistorySessionId = cookHistorySessionId.orEmpty(),
        )
    }

    /**
     * Loads one boot count's snapshots whose time since boot lies in [start, endExclusive) and
     * converts them to data points. Returns an empty list when the DAO finds nothing.
     */
    private suspend fun getSnapshotDataPoints(
        applianceId: String,
        cookHistorySessionId: String?,
        bootCount: Long,
        timeSinceBootRange: OpenEndRange<Duration>,
    ): List<SnapshotDataPoint> {
        val entityDao = db.cookHistoryDao()

        val newSnapshots = entityDao.getSnapshotsBetween(
            applianceId = applianceId,
            cookHistorySessionId = cookHistorySessionId.orEmpty(),
            bootCount = bootCount,
            minTimeSinceBootInclusive = timeSinceBootRange.start,
            maxTimeSinceBootExclusive = timeSinceBootRange.endExclusive,
        )
        if (newSnapshots.isEmpty()) return emptyList()

        // Only the first entry of the returned map is read. Its key's timestamp and time since
        // boot become the fixed basis passed to toDataPoints for the rows in its value.
        val (snapshotKeys, grillTelemetryEntities) = newSnapshots.entries.first()
        val fixedPoint = FixedPointSnapshotTimestampRepository(
            basisTimestamp = snapshotKeys.timestamp,
            basisTimeSinceBoot = snapshotKeys.timeSinceBoot,
        )
        val dataPoints = grillTelemetryEntities.toDataPoints(
            timestampRepository = fixedPoint,
            bootCount = bootCount,
            cookHistorySessionId = cookHistorySessionId.orEmpty(),
        )

        logger.i {
            val querySummary = listOf(
                "applianceId=$applianceId",
                "cookHistorySessionId=$cookHistorySessionId",
                "bootCount=$bootCount",
                "timeSinceBoot=[${timeSinceBootRange.start.durationToFractionalSeconds()}, ${timeSinceBootRange.endExclusive.durationToFractionalSeconds()})",
            ).joinToString(", ")

            val resultSummary = "row count: ${grillTelemetryEntities.size} | data point count: ${dataPoints.size}"

            "Fetched: [$querySummary] | $resultSummary"
        }

        return dataPoints
    }

    /**
     * Satisfies ClearOnEnvironmentChange by calling the DAO's deleteAll on the cook-history table.
     */
    override suspend fun clear() {
        db.cookHistoryDao().deleteAll()
    }

    companion object {
        private val logger = logging()
    }
}
