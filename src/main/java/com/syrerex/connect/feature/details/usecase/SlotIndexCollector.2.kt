package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the probe slot with the given index; fails if the list has none.
 */
class SlotIndexCollector(
    private val collector: FlowCollector<CookSlot.Probed>,
    private val index: Int,
) : FlowCollector<List<CookSlot.Probed>> {
    override suspend fun emit(value: List<CookSlot.Probed>) {
        val cookSlots = value

        // Matches the slot's index property, not its list position; the first match wins, and no
        // match throws NoSuchElementException, ending collection.
        val cookSlot = cookSlots
            .first { it.index == index }

        collector.emit(cookSlot)
    }

}
