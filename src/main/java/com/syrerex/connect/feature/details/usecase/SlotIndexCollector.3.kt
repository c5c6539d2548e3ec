/*
 * Picks the timer slot whose index matches slotIndex from each emitted list.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class SlotIndexCollector(
    private val downstream: FlowCollector<CookSlot.Timer>,
    private val slotIndex: Int
) :
    FlowCollector<List<CookSlot.Timer>> {
    override suspend fun emit(value: List<CookSlot.Timer>) {
        // If no slot matches, first throws NoSuchElementException; if several match, the earliest
        // wins. For example, indices [0, 1] with slotIndex 1 emit the second slot.
        downstream.emit(value.first { cookSlot -> cookSlot.index == slotIndex })
    }

}
