/*
 * Forwards each slot list with only its probed entries. A list with no probed entries is forwarded
 * empty, not skipped.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class CookSlotListCollector(
    private val collector: FlowCollector<List<CookSlot.Probed>>,
) : FlowCollector<List<CookSlot>> {

    override suspend fun emit(value: List<CookSlot>) {
        collector.emit(value.filterIsInstance<CookSlot.Probed>())
    }
}
