/*
 * Passes the other-capabilities list from each capabilities update to a downstream collector. It
 * drops updates where the capabilities or the list is null.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Other capabilities collector
 */
class OtherCapabilitiesCollector(
    private val collector: FlowCollector<List<ApplianceFeature>>
) : FlowCollector<ApplianceController.ApplianceCapabilities?> {
    // transforms Flow<ApplianceCapabilities?> to Flow<List<ApplianceFeature>>, skipping nulls

    override suspend fun emit(value: ApplianceController.ApplianceCapabilities?) {
        // Null values emit nothing, so downstream never sees null and may get no emissions at all.
        value?.otherCapabilities?.let {
            collector.emit(it)
        }
    }
}
