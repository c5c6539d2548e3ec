package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import q.a.l2.a1

/**
 * Observes the probe slot with the given index while it holds a target alert session.
 */
class ProbeSlotFlowFactory(
    private val useCase: GetTargetProbeSessionUseCase,
    private val index: Int
) : (Device) -> Flow<CookSlot.ProbeSlot> {
    override fun invoke(device: Device): Flow<CookSlot.ProbeSlot> {
        useCase.run {
            // Order matters: keep probe slots, pick the one whose index matches, then drop slots
            // without a target alert session.
            val slotListFlow = SlotListFlow(device.cookSlots)
            val slotIndexFlow = SlotIndexFlow(slotListFlow, index)

            return SlotFilterFlow(a1(slotIndexFlow))
        }
    }

}
