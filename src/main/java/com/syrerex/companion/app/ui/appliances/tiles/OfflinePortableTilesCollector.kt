/*
 * Keeps portable appliances whose tile lifecycle is OFFLINE and turns each into a plain
 * OfflinePortableTileModel. No per-appliance flows are built, so a tile changes only when the
 * source emits again.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that keeps portable appliances with OFFLINE lifecycle and maps them to tile models.
 */
class OfflinePortableTilesCollector(
    private val downstream: FlowCollector<List<OfflinePortableTileModel>>,
) : FlowCollector<List<DisplayablePairedAppliance>> {
    override suspend fun emit(value: List<DisplayablePairedAppliance>) {
        downstream.emit(value
            .filter {
                // The portable check runs first, so non-portable rows never reach toTileLifecycle
                // here. A kept row's model comes from a second fromPairing call on the same
                // pairing.
                it.pairing.fromPairing().isPortable() &&
                    toTileLifecycle(it) == ApplianceTileLifecycle.OFFLINE
            }
            .map { da ->
                OfflinePortableTileModel(
                    applianceId = da.pairing.id,
                    model = da.pairing.fromPairing(),
                    displayName = da.bestDisplayName,
                    info = da.info,
                )
            })
    }
}
