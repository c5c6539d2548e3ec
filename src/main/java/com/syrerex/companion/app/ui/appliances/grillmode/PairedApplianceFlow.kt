/*
 * Maps each emitted list of paired appliances to the first one whose pairing applianceId matches
 * the view model's applianceId, or to null when none matches, in upstream order.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PairedApplianceFlow(
    private val upstream: Flow<List<DisplayablePairedAppliance>>,
    private val model: GrillModeViewModel,
) : Flow<DisplayablePairedAppliance?> {
    override suspend fun collect(collector: FlowCollector<DisplayablePairedAppliance?>) {
        upstream.collect { appliances ->
            collector.emit(appliances.firstOrNull { appliance -> appliance.pairing.applianceId == model.applianceId })
        }
    }
}
