package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Other capabilities flow
 */
class OtherCapabilitiesFlow(
    private val source: Flow<ApplianceController.ApplianceCapabilities?>
) : Flow<List<ApplianceFeature>> {
    // transforms Flow<ApplianceCapabilities?> to Flow<List<ApplianceFeature>>, skipping nulls

    override suspend fun collect(collector: FlowCollector<List<ApplianceFeature>>) =
        source.collect(OtherCapabilitiesCollector(collector))
}
