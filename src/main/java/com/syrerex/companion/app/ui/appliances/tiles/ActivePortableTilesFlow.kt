/*
 * Merges one tile-model flow per appliance into a flow of lists, kept in array order, re-emitting
 * the whole list whenever any tile changes.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class ActivePortableTilesFlow(private val flows: Array<Flow<ActivePortableTileModel>>) :
    Flow<List<ActivePortableTileModel>> {
    override suspend fun collect(collector: FlowCollector<List<ActivePortableTileModel>>) {
        // No list is emitted until every flow has produced a first value.
        combine(*flows) { it.toList() }.collect(collector)
    }
}
