package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class SlotIndexCollector(
    private val downstream: FlowCollector<CookSlot.Indexed>,
    private val slotIndex: Int
) :
    FlowCollector<List<CookSlot.Indexed>> {
    override suspend fun emit(value: List<CookSlot.Indexed>) {
        // The first matching slot wins; if none matches, first throws NoSuchElementException and
        // collection fails.
        downstream.emit(value.first { cookSlot -> cookSlot.index == slotIndex })
    }

}
