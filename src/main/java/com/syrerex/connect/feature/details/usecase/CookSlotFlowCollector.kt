/*
 * Picks the probed slot whose index equals the selector's index from each list and forwards that
 * one slot downstream.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.FlowCollector

class CookSlotFlowCollector(
    private val collector: FlowCollector<CookSlot.Probed>,
    private val selector: CookSlotFlowSelector,
) : FlowCollector<List<CookSlot.Probed>> {

    override suspend fun emit(value: List<CookSlot.Probed>) {
        // first throws NoSuchElementException when no slot matches, which ends collection with
        // that exception.
        collector.emit(
            value.first { cookSlot ->
                cookSlot.index == selector.index
            }
        )
    }
}
