/*
 * Picks from each probe-slot list the slot whose index equals the wrapper's index.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseSlotUpdatesMap2Collector(
    val downstream: FlowCollector<CookSlot.Probed>,
    val flow: GetProbedCookSessionUseCaseSlotUpdatesMap2
) : FlowCollector<Any?> {

    // Emits the first probe slot with the wanted index; fails when there is none.
    override suspend fun emit(value: Any?) {
        val iterator = (value as List<*>).iterator()
        var slot: CookSlot.Probed
        // Scans the list in order: with indices [0, 2, 1] and wanted index 1, the third element is
        // emitted, and if indices repeat, the first match wins.
        do {
            if (!iterator.hasNext()) {
                // The exception propagates out of collect and ends the whole flow.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            slot = iterator.next() as CookSlot.Probed
        } while (slot.index != flow.index)
        downstream.emit(slot)
    }
}
