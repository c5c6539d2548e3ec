@file:JvmName("SlottedCookTargetKt")

package com.syrerex.model

/**
 * Create a [Set] of the [WiredProbeTarget]s below [maxWiredProbes], the given [portableProbeTargets],
 * and all [TimedTarget]s and [TimerTarget]s.
 */
fun selectTargets(
    maxWiredProbes: Int,
    portableProbeTargets: Set<ProbeTarget> = emptySet(),
): Set<SlottedCookTarget> =
    WiredProbeTarget.entries.filter { it.slotIndex < maxWiredProbes }
        .toSet()
        .plus(portableProbeTargets)
        .plus(TimedTarget.entries.toSet())
        .plus(TimerTarget.entries.toSet())

/**
 * Unlike selectTargets, this adds no wired probes. Duplicate targets collapse into the set.
 */
fun combineProbeTargets(vararg probeTargets: ProbeTarget): Set<SlottedCookTarget> =
    probeTargets
        .toSet()
        .plus(TimedTarget.entries.toSet())
        .plus(TimerTarget.entries.toSet())
