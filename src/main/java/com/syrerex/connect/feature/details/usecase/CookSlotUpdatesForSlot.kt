package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.models.device.Device
import app.core.connect.feature.details.usecase.SlotUpdateSource
import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class CookSlotUpdatesForSlot(
    private val source: SlotUpdateSource,
    // Index of the cook slot to follow.
    private val slotIndex: Int
) : (Device) -> Flow<CookSlot.Timer> {

    // The passed device is not used; the slots come from the source's device flow.
    override operator fun invoke(device: Device): Flow<CookSlot.Timer> {
        val devices: Flow<Device> = source.deviceProvider.observeDevice()
        val cookSlotFlow: Flow<List<CookSlot>> =
            devices.filterNotNull().flatMapLatest { current -> current.cookSlots }
        // Order matters: keep Indexed slots, pick slotIndex, then drop non-timer slots.
        return CookSlotFilterFlow((SlotIndexFlow(SlotListFlow(cookSlotFlow), slotIndex)).filterNotNull())
    }

}
