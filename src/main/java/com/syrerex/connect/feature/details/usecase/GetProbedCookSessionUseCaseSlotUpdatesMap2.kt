/*
 * Flow wrapper that holds the wanted slot index; its collector reads that index through the flow
 * reference to pick one slot from each emitted list.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseSlotUpdatesMap2(
    val upstream: Flow<*>,
    val index: Int
) : Flow<CookSlot.Probed> {

    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        upstream.collect(GetProbedCookSessionUseCaseSlotUpdatesMap2Collector(collector, this))
    }
}
