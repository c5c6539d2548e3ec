/*
 * Converts a stream of mixed slot lists into lists that hold only the probed slots, emitting one
 * output list for each input list.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookSlotListFlow(
    private val source: Flow<List<CookSlot>>
): Flow<List<CookSlot.Probed>> {

    class Mapper(val out: FlowCollector<List<CookSlot.Probed>>): FlowCollector<List<CookSlot>> {
        override suspend fun emit(value: List<CookSlot>) {
            // The as? cast turns non-probed slots into null and mapNotNull drops them, keeping
            // order; a list with no probed slots is still emitted as an empty list.
            out.emit(value.mapNotNull { it as? CookSlot.Probed })
        }
    }

    override suspend fun collect(collector: FlowCollector<List<CookSlot.Probed>>) {
        source.collect(Mapper(collector))
    }
}
