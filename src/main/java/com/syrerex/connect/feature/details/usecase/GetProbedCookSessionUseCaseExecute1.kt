package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import q.a.l2.a1

class GetProbedCookSessionUseCaseExecute1(
    val useCase: GetProbedCookSessionUseCase,
    val index: Int
) : (Device) -> Flow<CookSlot.ProbeSlot> {

    /**
     * Steps: keep the probe slots, pick the one whose index matches, then pass it on only while it
     * runs a guided session.
     */
    override fun invoke(device: Device): Flow<CookSlot.ProbeSlot> {
        val cookSlots = device.cookSlots
        val probeSlots = GetProbedCookSessionUseCaseSlotUpdatesMap1(cookSlots)
        val indexedSlot = GetProbedCookSessionUseCaseSlotUpdatesMap2(probeSlots, index)
        val wrapped = a1(indexedSlot)
        return GetProbedCookSessionUseCaseSlotUpdatesFilter(wrapped)
    }
}
