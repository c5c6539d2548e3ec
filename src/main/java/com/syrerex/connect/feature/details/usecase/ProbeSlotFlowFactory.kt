package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

/**
 * Observes the probe slot with the given index while it holds a target alert session.
 */
class ProbeSlotFlowFactory(
    private val useCase: GetTargetProbeSessionUseCase,
    private val index: Int
) : (Device) -> Flow<CookSlot.Probed> {
    override fun invoke(device: Device): Flow<CookSlot.Probed> {
        useCase.run {
            // Order matters: keep probe slots, pick the one whose index matches, then drop slots
            // without a target alert session.
            val slotListFlow = SlotListFlow(device.cookSlots)
            val slotIndexFlow = SlotIndexFlow(slotListFlow, index)

            return SlotFilterFlow(slotIndexFlow.filterNotNull())
        }
    }

}
