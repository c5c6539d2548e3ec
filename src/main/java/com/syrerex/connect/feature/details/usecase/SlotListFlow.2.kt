/*
 * Narrows each emitted list of cook slots to its CookSlot.Probed entries in their order; an empty
 * result is still emitted.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotListFlow (
    private val source: Flow<List<CookSlot>>
): Flow<List<CookSlot.Probed>> {
    override suspend fun collect(collector: FlowCollector<List<CookSlot.Probed>>) {
        source
            .collect(SlotListCollector(collector))
    }

}
