/*
 * Builds the slot pipeline for one device: list conversion, then selection by index, then null
 * removal, then the guided-session filter.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.filterNotNull
import app.core.domain.feature.details.usecase.CookSessionUseCase
import com.syrerex.connect.models.device.CookSlot.NonProbed
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

public class SlotUpdatesLambda(val useCase: CookSessionUseCase, val index: Int) :
        (Device) -> Flow<CookSlotUpdate> {
    public override fun invoke(it: Device) : Flow<CookSlotUpdate> {
        // Index selection runs before the guided filter, so a non-guided slot at that index yields
        // nothing rather than some other slot.
        return SlotFilterFlow((SlotIndexFlow(SlotListFlow(it.cookSlots), this.index)).filterNotNull())
    }
}
