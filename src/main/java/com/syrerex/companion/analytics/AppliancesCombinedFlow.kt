package com.syrerex.companion.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Combina los flujos de appliances y emite una lista con el último valor de cada uno.
 */
internal class AppliancesCombinedFlow(
    private val flows: Array<Flow<AnalyticsPayloadWorker.Appliance>>,
) : Flow<List<AnalyticsPayloadWorker.Appliance>> {
    override suspend fun collect(collector: FlowCollector<List<AnalyticsPayloadWorker.Appliance>>) {
        // Emits nothing until every flow has emitted once; an empty array completes without
        // emitting.
        combine(*flows) { it.toList() }.collect(collector)
    }

}
