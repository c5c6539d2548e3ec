/*
 * Relays the flow returned by GetApplianceDeviceStateUseCase for one appliance id into a
 * caller-supplied collector, typed as Any?.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.companion.appliance.GetApplianceDeviceStateUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ApplianceDetailsViewModelFlatMapLatest6(
    private val useCase: GetApplianceDeviceStateUseCase,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Returns only after that flow completes.
        flowCollector.emitAll(useCase.invoke(applianceId))
    }
}
