package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Converts a [List] of [ProbeTargetInfo]s into a set of their [ProbeTarget]s. */
class ProbeTargetFlow(
    private val downstream: Flow<List<ProbeTargetInfo>>,
) : Flow<Set<ProbeTarget>> {

    override suspend fun collect(collector: FlowCollector<Set<ProbeTarget>>) {
        // The collector accepts nullable entries, so this non-null upstream list type fits it
        // unchanged.
        downstream.collect(ProbeTargetCollector(collector))
    }

}
