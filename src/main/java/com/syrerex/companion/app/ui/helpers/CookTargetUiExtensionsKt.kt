/*
 * Orders cook targets and turns cook targets and snapshot labels into display strings. The
 * comparator ranks probe targets first, then timed targets, then timers, each group by slot index.
 * Labels prefer a probe's display name from the slot map and otherwise format a string resource.
 */
package com.syrerex.companion.app.ui.helpers

import android.content.res.Resources
import com.syrerex.connect.R
import com.syrerex.cookhistory.SnapshotLabel
import com.syrerex.model.CookTarget
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.resolveSlotNumber

/**
 * A new comparator is created on each call, and it delegates to compareTargets.
 */
fun targetComparator(): Comparator<CookTarget> =
    Comparator { a, b -> compareTargets(a, b) }

private fun compareTargets(a: CookTarget, b: CookTarget): Int {
    return comparableValue(a).compareTo(comparableValue(b))
}

/**
 * Example: probe slot 3 ranks 3, timed slot 0 ranks 100, and timer slot 1 ranks 201. The groups
 * stay apart only while slot indices lie in 0..99. Any other target type ranks last.
 */
private fun comparableValue(target: CookTarget): Int = when (target) {
    is ProbeTarget -> target.slotIndex
    is TimedTarget -> target.slotIndex + 100
    is TimerTarget -> target.slotIndex + 200
    else -> Int.MAX_VALUE
}

/**
 * Program labels show their own title; slot labels defer to the target's label.
 */
fun SnapshotLabel.text(
    resources: Resources,
    displayableProbeSlots: Map<CookTarget, DisplayableProbeSlot>,
): String = when (this) {
    is SnapshotLabel.Program -> title
    is SnapshotLabel.Slot -> target.label(resources, displayableProbeSlots)
}

fun CookTarget.label(
    resources: Resources,
    displayableProbeSlots: Map<CookTarget, DisplayableProbeSlot>,
): String = when (this) {
    is ProbeTarget -> {
        // Falls back to the numbered probe string when the map has no entry or its bestDisplayName
        // is null.
        displayableProbeSlots[this]?.bestDisplayName
            ?: resources.getString(
                R.string.probe_target_label,
                resolveSlotNumber(displayableProbeSlots)
            )
    }
    is TimedTarget -> {
        resources.getString(R.string.timed_target_label, slotNumber)
    }
    is TimerTarget -> {
        resources.getString(R.string.timer_target_label, slotNumber)
    }
    else -> {
        // Any target type other than the three handled above gets the generic unknown label.
        resources.getString(R.string.unknown_target_label)
    }
}
