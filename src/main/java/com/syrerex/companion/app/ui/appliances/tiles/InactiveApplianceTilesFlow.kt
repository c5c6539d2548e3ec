/*
 * Combines an array of inactive tile model flows into one flow of lists, kept in array order.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class InactiveApplianceTilesFlow(val flows: Array<Flow<InactiveApplianceTileModel>>) :
    Flow<List<InactiveApplianceTileModel?>> {
    override suspend fun collect(collector: FlowCollector<List<InactiveApplianceTileModel?>>) {
        // Nothing is emitted until every flow has produced a value; after that, any change
        // re-emits the full list of latest models.
        combine(*flows) { values -> values.toList() }.collect(collector)
    }
}
