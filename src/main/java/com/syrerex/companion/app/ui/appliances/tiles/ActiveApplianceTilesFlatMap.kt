/*
 * Merges a list of tile flows through ActiveApplianceTilesCombine and re-emits its values into the
 * caller's collector.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class ActiveApplianceTilesFlatMap {
    suspend fun invoke(collector: FlowCollector<Any?>, flows: List<Flow<Any?>>) {
        val flow = if (!flows.isEmpty()) {
            val array = flows.toList().toTypedArray<Flow<Any?>>()
            ActiveApplianceTilesCombine(array)
        } else {
            // With no flows, one empty list is emitted so the collector still receives a result.
            flowOf(emptyList<Any?>())
        }
        collector.emitAll(flow)
    }
}
