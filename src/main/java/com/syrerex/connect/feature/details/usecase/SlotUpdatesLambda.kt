package com.syrerex.connect.feature.details.usecase

import app.core.domain.feature.details.usecase.CookSessionUseCase
import com.syrerex.connect.models.device.CookSlot.CookSlotUpdate
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import q.a.l2.a1

public class SlotUpdatesLambda(val useCase: CookSessionUseCase, val index: Int) :
        (Device) -> Flow<CookSlotUpdate> {
    public override fun invoke(it: Device) : Flow<CookSlotUpdate> {
        // Order matters: list the slots, pick the one with this index, then drop non-guided
        // sessions.
        return SlotFilterFlow(a1(SlotIndexFlow(SlotListFlow(it.cookSlots), this.index)))
    }
}
