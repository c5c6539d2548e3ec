/*
 * Relays, for one appliance id, the result of applying isSnapshotDataEmpty to the
 * GetActiveSessionSnapshotsUseCase flow into a caller-supplied collector.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ApplianceDetailsViewModelFlatMapLatest5(
    private val useCase: GetActiveSessionSnapshotsUseCase,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        applianceId: String,
    ) {
        // Collection suspends until the transformed flow completes.
        flowCollector.emitAll(useCase.invoke(applianceId).isSnapshotDataEmpty())
    }
}
