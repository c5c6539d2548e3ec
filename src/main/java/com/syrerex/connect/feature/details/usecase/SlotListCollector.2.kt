package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only the probe slots of each emitted slot list.
 */
class SlotListCollector (private val collector: FlowCollector<List<CookSlot.Probed>>): FlowCollector<List<CookSlot>> {
    override suspend fun emit(value: List<CookSlot>) {
        val slots = value
        // Order is kept and an empty list passes on as empty; e.g. [probe, other, probe] gives two
        // probe slots.
        return collector.emit(slots.filterIsInstance<CookSlot.Probed>())
    }

}
