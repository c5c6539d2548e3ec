/*
 * Relays the flow returned by GetCookCavityInfoUseCase for one appliance id into a caller-supplied
 * collector; the class is module-internal.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cook.GetCookCavityInfoUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ApplianceDetailsViewModelFlatMapLatest8(
    private val useCase: GetCookCavityInfoUseCase,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Suspends until that flow ends.
        flowCollector.emitAll(useCase.invoke(applianceId))
    }
}
