/*
 * For each source list, emits one flow per non-portable OFFLINE appliance that turns its rescue
 * progress into a Disconnected tile. DisconnectedApplianceTilesFlow attaches a new instance to
 * each collection.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Collector that emits rescue-progress based tile flows for non-portable
 * appliances with OFFLINE lifecycle.
 */
class DisconnectedApplianceTilesCollector(
    private val downstream: FlowCollector<List<Flow<ApplianceStatusTileModel.Disconnected>>>,
    private val viewModel: ApplianceTilesViewModel,
) : FlowCollector<List<DisplayablePairedAppliance>> {
    override suspend fun emit(value: List<DisplayablePairedAppliance>) {
        // `&&` short-circuits: portable rows return before reading lifecycle.
        downstream.emit(value
            .filter { !fromPairing(it.pairing).isPortable() && toTileLifecycle(it) == ApplianceTileLifecycle.OFFLINE }
            .map { da ->
                val pairing = da.pairing
                // Only the rescue phase is live here. Pairing and row are captured when the list
                // arrives, so a changed pairing or row shows up only after the source emits a new
                // list.
                viewModel.observeRescueProgress(pairing.id).map { rescuePhase ->
                    ApplianceStatusTileModel.Disconnected(pairing, da, rescuePhase)
                }
            })
    }
}
