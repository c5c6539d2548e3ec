/*
 * Turns a stream of probed-slot lists into a stream of one slot, emitting once for each incoming
 * list.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookSlotByIndex(
    private val source: Flow<List<CookSlot.Probed>>,
    private val index: Int
): Flow<CookSlot.Probed> {
    inner class Mapper(val out: FlowCollector<CookSlot.Probed>): FlowCollector<List<CookSlot.Probed>> {
        override suspend fun emit(value: List<CookSlot.Probed>) {
            // Matches the slot's index property, not its position in the list; a list with no such
            // slot makes first throw NoSuchElementException, which ends collection.
            out.emit(value.first { it.index == index })
        }
    }

    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        source.collect(Mapper(collector))
    }
}
