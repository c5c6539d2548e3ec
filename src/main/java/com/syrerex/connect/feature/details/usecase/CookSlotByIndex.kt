package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookSlotByIndex(
    private val source: Flow<List<CookSlot.ProbeSlot>>,
    private val index: Int
): Flow<CookSlot.ProbeSlot> {
    inner class Mapper(val out: FlowCollector<CookSlot.ProbeSlot>): FlowCollector<List<CookSlot.ProbeSlot>> {
        override suspend fun emit(value: List<CookSlot.ProbeSlot>) {
            // first throws NoSuchElementException when no slot has this index, ending the flow.
            // With duplicate indexes the earliest slot wins.
            out.emit(value.first { it.index == index })
        }
    }

    override suspend fun collect(collector: FlowCollector<CookSlot.ProbeSlot>) {
        source.collect(Mapper(collector))
    }
}
