/*
 * Chooses which flow of inactive tile model lists to forward: the combined
 * InactiveApplianceTilesFlow for a non-empty list, otherwise a single empty list.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class InactiveApplianceTilesFlatMap {
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        flows: List<Flow<InactiveApplianceTileModel>>
    ) {
        val flow = if (!flows.isEmpty()) {
            val array = flows.toList().toTypedArray<Flow<InactiveApplianceTileModel>>()
            InactiveApplianceTilesFlow(array)
        } else {
            flowOf(emptyList<InactiveApplianceTileModel?>())
        }
        // emitAll collects the chosen flow to completion inside the caller's coroutine.
        collector.emitAll(flow)
    }
}
