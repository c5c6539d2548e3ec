/*
 * Exports a cooking session's temperature history as a CSV file. It waits for the first non-empty
 * session from the flow, then resamples every data set to one point per whole second by linear
 * interpolation. Next it merges the cavity and slot snapshots into a timeline keyed by epoch
 * second and column index. Each timeline entry becomes one row: a quoted, localized date-time
 * followed by temperatures at their column positions. The file is opened (and truncated) before
 * the flow is awaited, and the method returns null if writing throws an IOException.
 */
package com.syrerex.companion.appliance.chart

import org.lighthousegames.logging.logging
import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotData
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.cookhistory.dataTemperature
import com.syrerex.cookhistory.describeSession
import com.syrerex.cookhistory.earliestSnapshot
import com.syrerex.cookhistory.latestSnapshot
import com.syrerex.model.CookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.valueIn
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.SortedMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SaveCsvFileUseCase {
    /**
     * Short date style with long time style in the default locale, reused for every row's
     * timestamp.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG)
    private val logger = logging()

    suspend operator fun invoke(
        temperatureUnit: TemperatureUnit,
        activeSessionSnapshots: Flow<SessionSnapshots>,
        dir: File,
        targetText: (CookTarget) -> String,
    ): File? {
        val file = File(dir, "cook_session_data.csv")
        try {
            FileWriter(file).use { writer ->
                // wait until the session differs from an empty one
                val emptySessionSnapshots = SessionSnapshots.create()
                // first suspends until the flow emits a value that is not equal to a freshly
                // created empty SessionSnapshots.
                val sessionSnapshots = activeSessionSnapshots
                    .first { it != emptySessionSnapshots }

                logger.i { "Writing CSV file for ${sessionSnapshots.describeSession()}" }

                val normalizedSessionSnapshots = sessionSnapshots.normalizeSnapshots()
                writer.append("timestamp")
                // Counts the data columns written to the header. The cavity takes column 0 when it
                // has values, and each slot target with values takes the next index, so header
                // order matches column indices.
                var columnNum = 0
                // Epoch second maps to (column maps to snapshot); both maps are sorted, so rows
                // come out in time order and cells in column order.
                val timeline = sortedMapOf<Long, SortedMap<Int, DisplayableSnapshot>>()

                if (normalizedSessionSnapshots.cavity.values.isNotEmpty()) {
                    writer.append(", cavity temperature")

                    normalizedSessionSnapshots.cavity.values.forEach { cavitySnapshot ->
                        timeline.addToTimeline(
                            cavitySnapshot.timestamp.epochSecond,
                            0 to cavitySnapshot
                        )
                    }

                    columnNum += 1
                }

                // Targets whose data sets are all empty get no header and use up no column index;
                // all data sets of one target share a single column.
                normalizedSessionSnapshots.slots.entries.forEachIndexed { index, (target, slotSnapshots) ->
                    if (slotSnapshots.any { it.values.isNotEmpty() }) {
                        writer.write(", ")
                        writer.append(targetText(target))

                        val column = columnNum++
                        val targetSnapshots = slotSnapshots.flatMap { it.values }
                        targetSnapshots.forEach { snapshot ->
                            timeline.addToTimeline(
                                snapshot.timestamp.epochSecond,
                                column to snapshot
                            )
                        }
                    }
                }

                writer.append('\n')

                timeline.forEach { (time, row) ->
                    writer.write("\"" + dateFormat.format(Date(time * 1000)) + "\"")
                    var nextColumn = 0
                    // Writes one ", " for every column up to and including this one. Example: for
                    // a row with columns 0 and 2, the output is "time, v0, , v2", which leaves
                    // column 1 empty.
                    row.forEach { (column, snapshot) ->
                        while (nextColumn <= column) {
                            writer.write(", ")
                            if (nextColumn == column) break
                            nextColumn += 1
                        }
                        writer.write(
                            String.format(
                                Locale.US,
                                "%.3f",
                                snapshot.data.dataTemperature.valueIn(temperatureUnit)
                            )
                        )
                        nextColumn = column + 1
                    }
                    writer.append('\n')
                }
            }
        } catch (e: IOException) {
            // A partially written file may remain on disk even though null is returned.
            return null
        }

        return file
    }

    /**
     * Fills every whole second between the session's earliest and latest snapshot with
     * interpolated temperatures, for the cavity and every slot.
     */
    private fun SessionSnapshots.normalizeSnapshots(): SessionSnapshots {
        val earliestSnapshot = earliestSnapshot()
        val latestSnapshot = latestSnapshot()
        if (earliestSnapshot == null || latestSnapshot == null) return this

        // Bounds are whole seconds since boot; fractional parts are dropped.
        val earliestTime = earliestSnapshot.first.timeSinceBoot.seconds
        val latestTime = latestSnapshot.first.timeSinceBoot.seconds

        val newMaxSnapshots = cavity.normalizeDataSet(earliestTime, latestTime)
        val newSlots = slots.mapValues { (_, slotSnapshots) ->
            slotSnapshots
                .map { it.normalizeDataSet(earliestTime, latestTime) }
        }

        return copy(cavity = newMaxSnapshots, slots = newSlots)
    }

    private fun SnapshotDataSet.normalizeDataSet(
        earliestTime: Long,
        latestTime: Long,
    ): SnapshotDataSet {
        if (this.map.isEmpty()) return this
        val firstId = this.map.firstKey()
        val values = this.values
        val repository = values.first().timestampRepository

        val metadata = this.metadata
        // A data set's own metadata bounds, when present, take precedence over the session-wide
        // bounds.
        val minTime = metadata?.minTimeSinceBoot?.seconds ?: earliestTime
        val maxTime = metadata?.maxTimeSinceBoot?.seconds ?: latestTime

        logger.v { "normalize $this: count ${values.size} earliest $minTime latest $maxTime" }

        val updated = sortedMapOf<SnapshotId, DisplayableSnapshot>()
        // Original snapshots are kept, and interpolated ones are added under whole-second ids.
        updated.putAll(this.map)

        var earliest = minTime
        while (earliest <= maxTime) {
            // When a single snapshot sits exactly on this second, before and after are the same
            // object and nothing is added for that second.
            val before = values.lastOrNull { (it.timeSinceBoot.seconds <= earliest) }
            val after = values.firstOrNull { (it.timeSinceBoot.seconds >= earliest) }
            if (before != null && after != null && before !== after) {
                val diff = after.timeSinceBoot.seconds - before.timeSinceBoot.seconds
                // diff is zero when two different snapshots fall within the same whole second;
                // percent then becomes 0 and the earlier temperature is used.
                val percent = if (diff > 0) {
                    (earliest - before.timeSinceBoot.seconds).toDouble() / diff
                } else {
                    0.0
                }
                val temperature = before.data.dataTemperature.milliCelsius
                // Example: 20000 at 10s and 24000 at 14s, evaluated at second 12, gives percent
                // 0.5 and 22000; toInt truncates toward zero.
                val newTemperature = temperature +
                    (percent * (after.data.dataTemperature.milliCelsius - temperature)).toInt()
                val time = Duration.ofSeconds(earliest)
                // Every id reuses the first entry's session and boot count, so an existing entry
                // with an equal id is replaced.
                updated[SnapshotId(firstId.cookHistorySessionId, firstId.bootCount, time)] =
                    DisplayableSnapshot(
                        timestampRepository = repository,
                        bootCount = firstId.bootCount,
                        timeSinceBoot = time,
                        data = SnapshotData.Temp(value = Temperature(newTemperature)),
                    )
            }
            earliest += 1
        }

        return SnapshotDataSet(updated, this.metadata)
    }
}
