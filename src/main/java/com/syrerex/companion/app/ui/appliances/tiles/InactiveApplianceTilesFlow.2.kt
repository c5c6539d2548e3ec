/*
 * On each collection, collects the source through a fresh InactiveApplianceTilesCollector, which
 * passes the filtered tile flows on to the caller's collector.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtered flow: non-portable appliances with lifecycle INACTIVE.
 */
class InactiveApplianceTilesFlow(
    private val source: Flow<List<DisplayablePairedAppliance>>,
    private val viewModel: ApplianceTilesViewModel,
    private val capabilitiesUseCase: GetApplianceCapabilitiesUseCase,
) : Flow<List<Flow<ApplianceStatusTileModel.Inactive>>> {
    override suspend fun collect(collector: FlowCollector<List<Flow<ApplianceStatusTileModel.Inactive>>>) {
        // Each call collects source anew and suspends until that collection ends. No collector
        // state is shared between calls.
        source.collect(
            InactiveApplianceTilesCollector(
                collector, viewModel, capabilitiesUseCase,
            ),
        )
    }
}
