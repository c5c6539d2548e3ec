/*
 * Narrows a flow of probed-slot lists to one slot per list by handing each list to a
 * CookSlotFlowCollector, which picks the slot using the selector's index.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookSlotFlow(
    private val upstream: Flow<List<CookSlot.Probed>>,
    private val selector: CookSlotFlowSelector,
) : Flow<CookSlot.Probed> {

    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        upstream.collect(
            CookSlotFlowCollector(
                collector = collector,
                selector = selector,
            )
        )
    }
}
