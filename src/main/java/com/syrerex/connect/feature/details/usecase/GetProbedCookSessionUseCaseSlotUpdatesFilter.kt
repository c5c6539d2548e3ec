/*
 * Flow wrapper: when collected, it subscribes to the upstream and lets the filter collector decide
 * which probe slots reach the given collector.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseSlotUpdatesFilter(
    val upstream: Flow<*>
) : Flow<CookSlot.Probed> {

    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        upstream.collect(GetProbedCookSessionUseCaseSlotUpdatesFilterCollector(collector, this))
    }
}
