@file:JvmName("CookTargetUiExtensionsKt")

package com.zensaro.companion.app.ui.helpers

import android.content.res.Resources
import com.zensaro.cookhistory.SnapshotLabel
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.syrerex.connect.R

/**
 * Comparator ordering probes first, then timed targets, then timers, each by [slotIndex].
 */
val graphComparator: Comparator<CookTarget>
    get() = Comparator { first, second ->
        first.graphComparableValue().compareTo(second.graphComparableValue())
    }

/**
 * The offsets keep the groups apart only while slotIndex stays below 100. For example, probe slot
 * 0 gives 0, timed slot 1 gives 101 and timer slot 0 gives 200. Other target types sort last.
 */
private fun CookTarget.graphComparableValue(): Int =
    when (this) {
        is ProbeTarget -> slotIndex
        is TimedTarget -> slotIndex + 100
        is TimerTarget -> slotIndex + 200
        else -> Int.MAX_VALUE
    }

fun SnapshotLabel.labelText(resources: Resources): String =
    when (this) {
        is SnapshotLabel.Program -> title
        is SnapshotLabel.Slot -> target.targetLabel(resources)
    }

/**
 * A short, human-readable label for a target, built from the concrete target type and
 * its one-based slot number.
 */
fun CookTarget.targetLabel(resources: Resources): String {
    val target = this
    // slotIndex is zero-based while the label is one-based, so slot 0 is shown as 1.
    return when (target) {
        is ProbeTarget -> resources.getString(R.string.probe_target_label, target.slotIndex + 1)
        is TimedTarget -> resources.getString(R.string.timed_target_label, target.slotIndex + 1)
        is TimerTarget -> resources.getString(R.string.timer_target_label, target.slotIndex + 1)
        else -> resources.getString(R.string.unknown_target_label)
    }
}
