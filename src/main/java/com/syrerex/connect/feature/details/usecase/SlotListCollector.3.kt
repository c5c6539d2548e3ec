/*
 * Narrows each slot list to its timer slots and keeps their order.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class SlotListCollector(private val downstream: FlowCollector<List<CookSlot.Timer>>) :
    FlowCollector<List<CookSlot>> {
    override suspend fun emit(value: List<CookSlot>) {
        // A list holding no timer slots is emitted as an empty list.
        downstream.emit(value.mapNotNull { cookSlot -> cookSlot as? CookSlot.Timer })
    }

}
