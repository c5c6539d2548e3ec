/*
 * Flow wrapper: each time it is collected, it collects upstream slot lists and lets its collector
 * reduce them to probe slots.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseSlotUpdatesMap1(
    val upstream: Flow<*>
) : Flow<List<CookSlot.Probed>> {

    override suspend fun collect(collector: FlowCollector<List<CookSlot.Probed>>) {
        upstream.collect(GetProbedCookSessionUseCaseSlotUpdatesMap1Collector(collector, this))
    }
}
