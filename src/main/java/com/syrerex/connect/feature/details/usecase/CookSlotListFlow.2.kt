package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one list per upstream list, keeping only its CookSlot.CookSlot entries.
 */
class CookSlotListFlow(
    private val upstream: Flow<List<CookSlot>>,
) : Flow<List<CookSlot.CookSlot>> {
    override suspend fun collect(collector: FlowCollector<List<CookSlot.CookSlot>>) {
        upstream.collect(
            CookSlotListCollector(
                collector = collector,
            )
        )
    }
}
