/*
 * Rebuilds each upstream emission, cast to a list, as a new list that holds only its
 * CookSlotUpdate elements, in their original order.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot.NonProbed
import kotlinx.coroutines.flow.FlowCollector

public class SlotListCollector(_downstream: FlowCollector<List<CookSlotUpdate>>) : FlowCollector<Any?> {
    public val downstream: FlowCollector<List<CookSlotUpdate>> = _downstream

    override suspend fun emit(it: Any?) : Unit {
        // Keep only the slots that are cook slot updates
        val values:ArrayList<CookSlotUpdate> = ArrayList()
        // An emission that is not a list fails this cast. Null elements and elements of other
        // types are dropped, so an empty list can be emitted.
        for (slot in (it as List<*>)) {
            if (slot is CookSlotUpdate) {
                values.add(slot)
            }
        }
        this.downstream.emit(values)
    }
}
