/*
 * Exposes SHUTTING_DOWN tiles by collecting source through a ShuttingDownApplianceTilesCollector.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtered flow: lifecycle = SHUTTING_DOWN.
 */
class ShuttingDownApplianceTilesFlow(
    private val source: Flow<List<DisplayablePairedAppliance>>,
) : Flow<List<ShuttingDownApplianceTileModel>> {
    override suspend fun collect(collector: FlowCollector<List<ShuttingDownApplianceTileModel>>) {
        // Each collect call gets its own collector and its own collection of source. Emissions
        // reach the caller only while that collection runs.
        source.collect(ShuttingDownApplianceTilesCollector(collector))
    }
}
