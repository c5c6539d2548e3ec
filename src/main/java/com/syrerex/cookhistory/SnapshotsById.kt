/*
 * Pivots one session's snapshots into a table with one row per SnapshotId and one column per
 * cavity or slotted cook target. The from factory writes the cavity map first, then each slot's
 * snapshot sets, then the timers. Each write lands in the row for its id under its column, so a
 * later write for the same id and column replaces the earlier one. Columns sort with the cavity
 * first, then wired probes, portable probes, timed slots and timers, each ordered by slot index.
 */
package com.syrerex.cookhistory

import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget
import java.util.Comparator
import java.util.SortedMap
import java.util.SortedSet

data class SnapshotsById(val rows: SortedMap<SnapshotId, Map<Column, DisplayableSnapshot>>) {
    sealed class Column: Comparable<Column> {
        data object Cavity: Column() {
            override val label = "cavity"
        }

        /**
         * Labels show slot numbers starting at 1, so slotIndex 0 of a TimedTarget reads "Timed 1".
         */
        data class Slot(val target: SlottedCookTarget): Column() {
            override val label = when(target) {
                is TimedTarget -> "Timed ${target.slotIndex + 1}"
                is TimerTarget -> "Timer ${target.slotIndex + 1}"
                is WiredProbeTarget -> "Wired Probe ${target.slotIndex + 1}"
                is PortableProbeTarget -> "Wireless Probe ${target.slotIndex + 1} serial:${target.serialNumber} sku:${target.sku}"
            }
        }

        abstract val label: String

        override fun compareTo(other: Column) = comparator.compare(this, other)

        companion object {
            // Sorting uses one integer key per column, where each target kind adds a fixed offset
            // to its slot index. For example, the cavity gets 0, wired probe slot 2 gets 1002, and
            // timer slot 0 gets 4000.
            private val comparator = Comparator.comparing<Column, Int> {
                when (it) {
                    null -> -1
                    Column.Cavity -> 0
                    is Column.Slot -> when (val target = it.target) {
                                is WiredProbeTarget -> target.slotIndex + 1000
                                is PortableProbeTarget -> target.slotIndex + 2000
                                is TimedTarget -> target.slotIndex + 3000
                                is TimerTarget -> target.slotIndex + 4000
                    }
                }
            }
        }
    }

    /**
     * Built once, on first access, as the union of the column keys of every row, so only columns
     * that hold at least one snapshot appear.
     */
    val columns: SortedSet<Column> by lazy {
        rows.values.fold(sortedSetOf()) { acc: SortedSet<Column>, columns -> acc.also { acc += columns.keys } }
    }

    companion object {
        fun from(sessionSnapshots: SessionSnapshots): SnapshotsById {
            val rows = sortedMapOf<SnapshotId, Map<Column, DisplayableSnapshot>>()
            if (sessionSnapshots.cavity.map.isNotEmpty()) {
                putRows(rows, Column.Cavity, sessionSnapshots.cavity.map)
            }
            // Targets that are not SlottedCookTarget are skipped. Every set for one target writes
            // to the same column, so for a repeated id the last set wins.
            sessionSnapshots.slots.forEach { (target, sets) ->
                when (target) {
                    is SlottedCookTarget -> {
                        val column = Column.Slot(target)
                        sets.forEach { set -> putRows(rows, column, set.map) }
                    }

                    else -> Unit
                }
            }

            // Timers are written after slot sets, so a timer snapshot replaces a slot snapshot
            // that has the same target and id.
            sessionSnapshots.timers.forEach { (target, timers) ->
                when (target) {
                    is SlottedCookTarget -> putRows(rows, Column.Slot(target), timers.map)
                    else -> Unit
                }
            }

            return SnapshotsById(rows)
        }

        /**
         * Every row map is created here with mutableMapOf, which is what makes the cast to
         * MutableMap hold for rows already in allSeries.
         */
        private fun putRows(
            allSeries: SortedMap<SnapshotId, Map<Column, DisplayableSnapshot>>,
            column: Column,
            src: Map<SnapshotId, DisplayableSnapshot>
        ) = src.forEach { (id, snapshot) ->
            // takes the nth snapshot from each source and puts them in the same row in order
            (allSeries.computeIfAbsent(id) { mutableMapOf() } as MutableMap<Column, DisplayableSnapshot>)[column] = snapshot
        }
    }
}
