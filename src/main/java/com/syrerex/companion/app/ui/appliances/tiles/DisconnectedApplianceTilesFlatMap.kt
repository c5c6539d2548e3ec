/*
 * Merges a list of tile flows through DisconnectedApplianceTilesCombine and re-emits its values
 * into the caller's collector, suspending until that flow completes.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class DisconnectedApplianceTilesFlatMap {
    suspend fun invoke(collector: FlowCollector<Any?>, flows: List<Flow<Any?>>) {
        val flow = if (!flows.isEmpty()) {
            val array = flows.toList().toTypedArray<Flow<Any?>>()
            DisconnectedApplianceTilesCombine(array)
        } else {
            // No flows means one empty list is emitted instead.
            flowOf(emptyList<Any?>())
        }
        collector.emitAll(flow)
    }
}
