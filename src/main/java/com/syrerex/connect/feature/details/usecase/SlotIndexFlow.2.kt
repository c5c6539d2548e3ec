/*
 * Turns each emitted probe-slot list into the slot whose index property equals index; a list
 * without one throws NoSuchElementException.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotIndexFlow (
    private val source : Flow<List<CookSlot.Probed>>,
    private val index : Int,
) : Flow<CookSlot.Probed>
{
    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        source
            .collect(SlotIndexCollector(collector,index))

    }

}
