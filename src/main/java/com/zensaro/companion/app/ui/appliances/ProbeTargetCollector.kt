/*
 * Reduces each list of probe target infos to one set holding the targets of its non-null,
 * temperature-only entries.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import kotlinx.coroutines.flow.FlowCollector

/** Collects a [List] of [ProbeTargetInfo]s into a set of their [ProbeTarget]s. */
class ProbeTargetCollector(
    private val downstream: FlowCollector<Set<ProbeTarget>>,
) : FlowCollector<List<ProbeTargetInfo?>> {

    override suspend fun emit(value: List<ProbeTargetInfo?>) {
        // Two qualifying infos that share a target yield that target once.
        val probeTargets: Set<ProbeTarget> = value
            .filterIsInstance<ProbeTargetInfo>()
            .mapNotNull { i -> i.target.takeIf { i.isTemperatureOnly } }
            .toSet()
        downstream.emit(probeTargets)
    }

}
