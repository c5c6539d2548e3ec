/*
 * Relays the flow returned by GetActiveSessionSnapshotsUseCase for one appliance id into a
 * caller-supplied collector, typed as Any?.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ApplianceDetailsViewModelFlatMapLatest4(
    private val useCase: GetActiveSessionSnapshotsUseCase,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Values pass through unchanged, and the call returns only when that flow ends.
        flowCollector.emitAll(useCase.invoke(applianceId))
    }
}
