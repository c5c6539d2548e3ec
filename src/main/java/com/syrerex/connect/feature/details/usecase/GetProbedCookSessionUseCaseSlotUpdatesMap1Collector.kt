/*
 * Narrows each slot list to its CookSlot.Probed entries and keeps their order.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseSlotUpdatesMap1Collector(
    val downstream: FlowCollector<List<CookSlot.Probed>>,
    flow: GetProbedCookSessionUseCaseSlotUpdatesMap1
) : FlowCollector<Any?> {

    // Keeps only the probe slots of the emitted slot list.
    override suspend fun emit(value: Any?) {
        // The upstream must emit lists; for example, [Probed a, other, Probed b] becomes [a, b],
        // and a list with no probe slots is still emitted as an empty list.
        val slots = value as List<*>
        val probeSlots = ArrayList<CookSlot.Probed>()
        for (slot in slots) {
            if (slot is CookSlot.Probed) {
                probeSlots.add(slot)
            }
        }
        downstream.emit(probeSlots)
    }
}
