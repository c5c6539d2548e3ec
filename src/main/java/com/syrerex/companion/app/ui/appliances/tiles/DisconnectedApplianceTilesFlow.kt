package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Combines the offline tile models of all appliances into a single list.
 */
class DisconnectedApplianceTilesFlow(private val flows: Array<Flow<OfflineApplianceTileModel>>) :
    Flow<List<OfflineApplianceTileModel>> {
    override suspend fun collect(collector: FlowCollector<List<OfflineApplianceTileModel>>) {
        // No list appears until every flow has emitted. After that, any update re-emits the full
        // list.
        combine(*flows) { it.toList() }.collect(collector)
    }
}
