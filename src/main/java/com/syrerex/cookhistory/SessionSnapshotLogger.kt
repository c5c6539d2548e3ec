/*
 * Turns a session's per-target snapshot maps into one-line log text. Each entry becomes a target
 * label, a colon and a summary of its data, and entries are joined with joinToString's default ",
 * " separator. Timer entries wrap their summary in brackets, but slot entries do not.
 */
package com.syrerex.cookhistory

import com.syrerex.model.CookTarget
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget

object SessionSnapshotLogger {
    private fun describeSlotEntry(entry: Map.Entry<CookTarget, List<SnapshotDataSet>>): CharSequence {
        val (cookTarget, snapshotDataSets) = entry
        val targetStr = describeTarget(cookTarget)
        // A slot with no data sets prints as, e.g., "Wired(2):". A slot with two or more sets
        // shows only the first entry of the first set and the last entry of the last set, with an
        // ellipsis between them.
        val entries =
            when (snapshotDataSets.size) {
                0 -> ""
                1 -> snapshotDataSets.first().describeSnapshots()
                else -> {
                    // Multiple data sets: show first value of first set … last value of last set
                    val first = snapshotDataSets.first().map.entries.firstOrNull()
                    // If a set has no entries, this side is null, and string interpolation prints
                    // the word null in its place.
                    val last = snapshotDataSets.last().map.entries.lastOrNull()
                    "${first?.let { it.describeEntry() }}…${last?.let { it.describeEntry() }}"
                }
            }
        return "$targetStr:$entries"
    }

    private fun describeTimerEntry(entry: Map.Entry<CookTarget, SnapshotDataSet>): CharSequence {
        val (cookTarget, snapshotDataSet) = entry
        val targetStr = describeTarget(cookTarget)
        val entries = snapshotDataSet.describeSnapshots()
        return "$targetStr:[$entries]"
    }

    /**
     * Known target kinds print as kind plus slot index, so a wired probe in slot 2 becomes
     * Wired(2). Any other target falls back to its own toString.
     */
    private fun describeTarget(cookTarget: CookTarget): String =
        when (cookTarget) {
            is PortableProbeTarget -> "Wireless(${cookTarget.slotIndex})"
            is WiredProbeTarget -> "Wired(${cookTarget.slotIndex})"
            is TimedTarget -> "Timed(${cookTarget.slotIndex})"
            is TimerTarget -> "Timer(${cookTarget.slotIndex})"
            else -> cookTarget.toString()
        }

    fun formatSlots(slots: Map<CookTarget, List<SnapshotDataSet>>): String = slots.entries.joinToString { describeSlotEntry(it) }

    fun formatTimers(timers: Map<CookTarget, SnapshotDataSet>): String = timers.entries.joinToString { describeTimerEntry(it) }
}
