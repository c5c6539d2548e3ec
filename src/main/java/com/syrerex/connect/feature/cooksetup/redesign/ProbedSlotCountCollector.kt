/*
 * Turns each list of cook slots into the count of its CookSlot.Probed entries and passes that
 * downstream; an empty list emits 0.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class ProbedSlotCountCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<List<CookSlot>> {
    // Emits how many of the slots are probed.
    override suspend fun emit(value: List<CookSlot>) {
        downstream.emit(value.filterIsInstance<CookSlot.Probed>().size)
    }
}
