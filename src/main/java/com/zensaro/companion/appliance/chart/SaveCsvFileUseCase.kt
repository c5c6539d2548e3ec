/*
 * Writes a cook session's temperature readings to cook_session_data.csv in the given directory and
 * returns the file, or null on an IOException. It waits for the first snapshot set that differs
 * from an empty one. Then it builds a header with a timestamp column, an optional cavity column
 * and one column per slot that has data. It collects every reading into a map sorted by time, then
 * by column. Each row holds one instant: its quoted date, then the readings at their column
 * positions, converted to the requested unit.
 */
package com.zensaro.companion.appliance.chart

import com.zensaro.cookhistory.DisplayableSnapshot
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.dataTemperature
import com.zensaro.model.CookTarget
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn
import kotlinx.coroutines.flow.first
import ww.l0_2
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.SortedMap

class SaveCsvFileUseCase() {
    /**
     * Short date with long time, in the default locale.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(
        DateFormat.SHORT,
        DateFormat.LONG,
    )

    suspend operator fun invoke(
        temperatureUnit: TemperatureUnit,
        activeSessionSnapshots: l0_2<SessionSnapshots>,
        dir: File,
        targetText: (CookTarget) -> String,
    ): File? {
        // FileWriter replaces any existing file of this name, before the wait for data below.
        val file = File(/* parent = */ dir, /* child = */ "cook_session_data.csv")
        try {
            FileWriter(file).use { writer ->
                val startSnapshots = SessionSnapshots.createEmpty()
                // Suspends until a value not equal to an empty SessionSnapshots arrives.
                val snapshots = activeSessionSnapshots
                    .first { it != startSnapshots }

                writer.append("timestamp")

                // data must be sorted by time
                val instantMap = sortedMapOf<Instant, SortedMap<Int, DisplayableSnapshot>>()

                // any snapshots to read from?
                val hasCavity = snapshots.cavity.snapshots.isNotEmpty()
                // Cavity readings always take column 0.
                if (hasCavity) {
                    writer.append(", cavity temperature")
                    snapshots.cavity.snapshots.forEach { displayableSnapshot: DisplayableSnapshot ->
                        instantMap.putSnapshot(
                            instant = displayableSnapshot.time,
                            pair = 0 to displayableSnapshot,
                        )
                    }
                }

                // any snapshots to read from?
                var nextColumnIndex = if (hasCavity) 1 else 0
                // Example: with a cavity, slots A (data), B (no data) and C (data) get columns 1
                // for A and 2 for C.
                snapshots.slots.entries.forEachIndexed { index, (slot, snapshots) ->
                    if (snapshots.any { it.snapshots.isNotEmpty() }) {
                        writer.write(", ")
                        writer.append(targetText(slot))

                        // Slots without data take no column, so columns follow the header.
                        val columnIndex = nextColumnIndex++
                        snapshots.flatMap { it.snapshots }.forEach { displayableSnapshot: DisplayableSnapshot ->
                            instantMap.putSnapshot(
                                instant = displayableSnapshot.time,
                                pair = columnIndex to displayableSnapshot,
                            )
                        }
                    }
                }

                writer.write('\n'.code)

                // go through instant map entries, handling each one's associated list.
                // these are sorted by index so we can use the iterator.
                instantMap.forEach { (instant: Instant, dataIterator) ->

                    val date = Date(instant.toEpochMilli())
                    // The date is quoted because the formatted text can contain commas.
                    writer.write("\"" + dateFormat.format(date) + "\"")

                    // This is the next column that has not yet had its separator written.
                    var writeUntilIndex = 0

                    // Example: readings at columns 0 and 2. Range 0..0 writes one separator and
                    // writeUntilIndex becomes 1. Range 1..2 then writes two separators, leaving
                    // column 1 empty. Trailing columns with no reading get no separators, so a row
                    // can be shorter than the header.
                    dataIterator.forEach { (index, snapshotData) ->
                        val range = writeUntilIndex..index
                        writeUntilIndex = range.last + 1

                        // one separator for each skipped column and one for this column.
                        range.forEach { writer.write(", ") }

                        val data = dataTemperature(snapshotData.data).valueIn(temperatureUnit)
                        // Locale.US forces a dot as the decimal mark, so values never add commas
                        // to the row.
                        writer.write(String.format(Locale.US, "%.3f", data))

                    }

                    // complete the row
                    writer.write('\n'.code)
                }

            }
        } catch (_: IOException) {
            // The file may already be partly written when this returns null.
            return null
        }

        return file
    }

}

/**
 * Gets or creates the inner column map for an instant.
 */
private fun SortedMap<Instant, SortedMap<Int, DisplayableSnapshot>>.putSnapshot(
    instant: Instant,
    pair: Pair<Int, DisplayableSnapshot>,
) {
    val snapshotMap = get(instant) ?: run {
        val newMap = sortedMapOf<Int, DisplayableSnapshot>()
        put(instant, newMap)
        newMap
    }
    // A second reading with the same instant and column replaces the first, so the last one wins.
    snapshotMap.put(pair.first, pair.second)
}
