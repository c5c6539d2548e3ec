package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import q.a.l2.a1

class ExecuteSlotFlow(
    private val useCase: GetRangeProbeSessionUseCase,
    val slotNumber: Int
): (Device) -> Flow<CookSlot.ProbeSlot> {

    /**
     * Drops non-probe slots, picks the one whose index equals slotNumber, then passes it only
     * while it holds a range alert.
     */
    override fun invoke(device: Device): Flow<CookSlot.ProbeSlot> =
        CookSlotFilter(
            a1(
                CookSlotByIndex(
                    CookSlotListFlow(device.cookSlots),
                    slotNumber
                )
            )
        )
}
