/*
 * Turns each source list into plain ShuttingDownApplianceTileModel values for rows whose tile
 * lifecycle is SHUTTING_DOWN, portable or not. These values are built from the same four row
 * fields as the offline portable tiles.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that emits ShuttingDown tile models.
 */
class ShuttingDownApplianceTilesCollector(
    private val downstream: FlowCollector<List<ShuttingDownApplianceTileModel>>,
) : FlowCollector<List<DisplayablePairedAppliance>> {
    override suspend fun emit(value: List<DisplayablePairedAppliance>) {
        // There is no isPortable check, so portable and non-portable SHUTTING_DOWN rows both land
        // here. An empty list is emitted when none match.
        downstream.emit(value
            .filter { toTileLifecycle(it) == ApplianceTileLifecycle.SHUTTING_DOWN }
            .map { da ->
                ShuttingDownApplianceTileModel(
                    applianceId = da.pairing.id,
                    model = da.pairing.fromPairing(),
                    displayName = da.bestDisplayName,
                    info = da.info,
                )
            })
    }
}
