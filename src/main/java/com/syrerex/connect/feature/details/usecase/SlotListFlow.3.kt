/*
 * A cold flow: each collect runs the source through a fresh SlotListCollector, so every slot list
 * arrives with only its timer slots.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotListFlow(private val source: Flow<List<CookSlot>>) :
    Flow<List<CookSlot.Timer>> {
    override suspend fun collect(collector: FlowCollector<List<CookSlot.Timer>>) {
        source.collect(SlotListCollector(collector))
    }
}
