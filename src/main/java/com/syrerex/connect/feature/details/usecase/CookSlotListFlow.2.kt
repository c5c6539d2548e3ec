package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one list per upstream list, keeping only its CookSlot.Probed entries.
 */
class CookSlotListFlow(
    private val upstream: Flow<List<CookSlot>>,
) : Flow<List<CookSlot.Probed>> {
    override suspend fun collect(collector: FlowCollector<List<CookSlot.Probed>>) {
        upstream.collect(
            CookSlotListCollector(
                collector = collector,
            )
        )
    }
}
