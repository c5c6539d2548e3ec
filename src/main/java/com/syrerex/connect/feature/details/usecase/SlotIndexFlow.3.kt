/*
 * A cold flow that narrows each list of timer slots to the single slot at slotIndex, through a
 * fresh SlotIndexCollector on each collect.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotIndexFlow(
    private val source: Flow<List<CookSlot.Timer>>,
    private val slotIndex: Int
) : Flow<CookSlot.Timer> {
    override suspend fun collect(collector: FlowCollector<CookSlot.Timer>) {
        source.collect(SlotIndexCollector(collector, slotIndex))
    }
}
