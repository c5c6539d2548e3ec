package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtered flow: non-portable appliances with lifecycle OFFLINE.
 *
 * Each appliance's tile is derived from its rescue progress flow only.
 */
class DisconnectedApplianceTilesFlow(
    private val source: Flow<List<DisplayablePairedAppliance>>,
    private val viewModel: ApplianceTilesViewModel,
) : Flow<List<Flow<ApplianceStatusTileModel.Disconnected>>> {
    /**
     * Each collect creates a new collector over the same viewModel, which calls
     * observeRescueProgress again per appliance on every upstream list.
     */
    override suspend fun collect(collector: FlowCollector<List<Flow<ApplianceStatusTileModel.Disconnected>>>) {
        source.collect(DisconnectedApplianceTilesCollector(collector, viewModel))
    }
}
