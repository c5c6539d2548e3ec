/*
 * Builds the slotted cook targets available for a probe count.
 */
@file:JvmName("SlottedCookTargetKt")

package com.zensaro.model

fun probeTargetsBelow(probeCount: Int): Set<SlottedCookTarget> {
    val probeTargetsToExclude: List<ProbeTarget> = ProbeTarget.entries.filter { it.slotIndex < probeCount }
    // Probe targets with slotIndex below probeCount, plus every timed and timer target.
    return probeTargetsToExclude.toSet() + TimedTarget.entries + TimerTarget.entries
}
