/*
 * Turns a flow of cook-slot lists into a flow of Int by collecting the source through a
 * ProbedSlotCountCollector that wraps the caller's collector.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProbedSlotsFlow(
    private val source: Flow<List<CookSlot>>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts a fresh collection of the source, and the caller receives only
        // what the wrapper emits.
        source.collect(ProbedSlotCountCollector(collector))
    }
}
