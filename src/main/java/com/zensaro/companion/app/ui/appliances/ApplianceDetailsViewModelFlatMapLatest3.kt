/*
 * Relays the flow returned by ApplianceInfoRepository.observeApplianceInfo for one appliance id
 * into a caller-supplied collector, typed as Any?.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ApplianceDetailsViewModelFlatMapLatest3(
    private val repository: ApplianceInfoRepository,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Suspends until that flow completes or the caller is cancelled.
        flowCollector.emitAll(repository.observeApplianceInfo(applianceId))
    }
}
