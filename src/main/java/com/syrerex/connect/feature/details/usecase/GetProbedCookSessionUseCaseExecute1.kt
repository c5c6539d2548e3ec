/*
 * Builds, for one device, a flow of the probe slot whose index matches the given index, emitted
 * only while that slot runs a guided cook session.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

class GetProbedCookSessionUseCaseExecute1(
    val useCase: GetProbedCookSessionUseCase,
    val index: Int
) : (Device) -> Flow<CookSlot.Probed> {

    override fun invoke(device: Device): Flow<CookSlot.Probed> {
        val cookSlots = device.cookSlots
        val probeSlots = GetProbedCookSessionUseCaseSlotUpdatesMap1(cookSlots)
        // Throws NoSuchElementException if a slot list has no probe slot with this index, which
        // ends the flow.
        val indexedSlot = GetProbedCookSessionUseCaseSlotUpdatesMap2(probeSlots, index)
        val wrapped = indexedSlot.filterNotNull()
        return GetProbedCookSessionUseCaseSlotUpdatesFilter(wrapped)
    }
}
