package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtered flow: non-portable appliances with lifecycle ACTIVE, each mapped
 * to a flow of its active tile model.
 */
class ActiveApplianceTilesFlow(
    private val source: Flow<List<DisplayablePairedAppliance>>,
    private val viewModel: ApplianceTilesViewModel,
    private val capabilitiesUseCase: GetApplianceCapabilitiesUseCase,
) : Flow<List<Flow<ApplianceStatusTileModel.Active>>> {
    /**
     * Cold: each collect builds a fresh collector bound to the same viewModel and
     * capabilitiesUseCase, and collects source anew.
     */
    override suspend fun collect(collector: FlowCollector<List<Flow<ApplianceStatusTileModel.Active>>>) {
        source.collect(
            ActiveApplianceTilesCollector(
                collector, viewModel, capabilitiesUseCase,
            ),
        )
    }
}
