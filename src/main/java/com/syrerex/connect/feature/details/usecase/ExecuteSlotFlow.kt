/*
 * Builds, for a given device, the flow of one probed slot that carries a range alert session.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

class ExecuteSlotFlow(
    private val useCase: GetRangeProbeSessionUseCase,
    val slotNumber: Int
): (Device) -> Flow<CookSlot.Probed> {

    /**
     * Steps run innermost first: drop unprobed slots from each list, pick the slot whose index
     * equals slotNumber, then keep it only if it holds a range alert.
     */
    override fun invoke(device: Device): Flow<CookSlot.Probed> =
        CookSlotFilter(
            (CookSlotByIndex(
                    CookSlotListFlow(device.cookSlots),
                    slotNumber
                )).filterNotNull()
        )
}
