/*
 * Relays the flow returned by GetApplianceDisplayNameUseCase for one appliance id into a
 * caller-supplied collector, typed as Any?.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ApplianceDetailsViewModelFlatMapLatest7(
    private val useCase: GetApplianceDisplayNameUseCase,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Suspends for as long as the use case flow keeps running.
        flowCollector.emitAll(useCase.invoke(applianceId))
    }
}
