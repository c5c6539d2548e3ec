/*
 * Builds a cold flow for each device that filters its cook slots to probed ones and emits the one
 * whose index matches. Nothing runs until the flow is collected.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow

class CookSlotFlowSelector(val index: Int) : (Device) -> Flow<CookSlot.Probed> {
    override fun invoke(device: Device): Flow<CookSlot.Probed> {
        return CookSlotFlow(
            upstream = CookSlotListFlow(
                upstream = device.cookSlots,
            ),
            selector = this,
        )
    }
}
