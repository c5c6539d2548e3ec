/*
 * Takes each emitted list of slot updates and forwards the first update whose index equals the
 * index of the owning SlotIndexFlow.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot.NonProbed
import kotlinx.coroutines.flow.FlowCollector

public class SlotIndexCollector(_downstream: FlowCollector<CookSlotUpdate>, val flow: SlotIndexFlow) :
        FlowCollector<List<CookSlotUpdate>> {
    public val downstream: FlowCollector<CookSlotUpdate> = _downstream

    /**
     * For example, with element indexes [0, 1, 1] and flow.index 1, the second element is emitted.
     * An empty list, or one without index 1, throws and ends the whole collection.
     */
    override suspend fun emit(it: List<CookSlotUpdate>) : Unit {
        // Emits the first slot with the requested index; fails if there is none
        val iterator = it.iterator()
        var slot: CookSlotUpdate
        do {
            if (!iterator.hasNext()) {
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            slot = iterator.next()
        } while (slot.index != flow.index)
        this.downstream.emit(slot)
    }
}
