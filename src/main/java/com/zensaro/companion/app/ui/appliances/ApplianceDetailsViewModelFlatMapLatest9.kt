/*
 * Relays the flow returned by GetCookTargetsInfoUseCase for one appliance id into a
 * caller-supplied collector, typed as Any?.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cook.GetCookTargetsInfoUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ApplianceDetailsViewModelFlatMapLatest9(
    private val useCase: GetCookTargetsInfoUseCase,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Suspends until that flow ends.
        flowCollector.emitAll(useCase.invoke(applianceId))
    }
}
