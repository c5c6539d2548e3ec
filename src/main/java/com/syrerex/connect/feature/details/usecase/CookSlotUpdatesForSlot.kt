package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import app.core.connect.feature.details.usecase.SlotUpdateSource
import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import q.a.l2.a1

class CookSlotUpdatesForSlot(
    private val source: SlotUpdateSource,
    // Index of the cook slot to follow.
    private val slotIndex: Int
) : (Device) -> Flow<CookSlot.Indexed> {

    // The passed device is not used; the slots come from the source's device flow.
    override operator fun invoke(device: Device): Flow<CookSlot.Indexed> {
        val devices: Flow<Device> = source.deviceProvider.observeDevice()
        val cookSlotFlow: Flow<List<CookSlot>> =
            a1(devices).flatMapMerge { current -> current.cookSlots }
        // Order matters: keep Indexed slots, pick slotIndex, then drop non-timer slots.
        return CookSlotFilterFlow(a1(SlotIndexFlow(SlotListFlow(cookSlotFlow), slotIndex)))
    }

}
