/*
 * Turns an appliance's stream of (flag, progress) pairs into offline tile models, attaching that
 * appliance's fixed identity and display fields to each value.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.AppliancePairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisconnectedTileMappedFlow(
    private val first: Flow<Pair<Boolean, Float?>>,
    private val it: AppliancePairing,
    private val displayablePairedAppliance: DisplayablePairedAppliance,
) : Flow<OfflineApplianceTileModel> {
    override suspend fun collect(collector: FlowCollector<OfflineApplianceTileModel>) {
        // A new DisconnectedTileCollector wraps each downstream collector per collection, so
        // nothing is buffered and every upstream pair yields exactly one tile.
        first.collect(
            DisconnectedTileCollector(
                it = it,
                displayablePairedAppliance = displayablePairedAppliance,
                collector = collector
            )
        )
    }
}
