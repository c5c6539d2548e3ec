/*
 * Exposes portable OFFLINE tiles by collecting the source through an
 * OfflinePortableTilesCollector.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtered flow: portable appliances with lifecycle OFFLINE.
 */
class OfflinePortableTilesFlow(
    private val source: Flow<List<DisplayablePairedAppliance>>,
) : Flow<List<OfflinePortableTileModel>> {
    override suspend fun collect(collector: FlowCollector<List<OfflinePortableTileModel>>) {
        // A new collector wraps each caller's collector, so every collection of this flow collects
        // source separately.
        source.collect(OfflinePortableTilesCollector(collector))
    }
}
