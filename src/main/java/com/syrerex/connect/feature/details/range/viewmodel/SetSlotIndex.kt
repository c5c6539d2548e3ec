package com.syrerex.connect.feature.details.range.viewmodel

import com.syrerex.connect.feature.details.range.ui.state.AdjustRangeAlertState
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.util.flow.flatMapToPair
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Suspends while devices keep emitting; each emission replaces cookSlot, which
 * adjustTemperatureAlert then reads.
 */
internal suspend inline fun AdjustRangeAlertViewModel.setSlotIndex(slotIndex: Int) {
    // Pairs every device emission with the temperature unit of its properties
    q.a.l2.a1(deviceProvider.devices()).flatMapToPair(
        { device -> q.a.l2.p_2(device) },
        { device -> p.w.w.a.q.m.a1.a.Z(device.properties.observe().map { it.temperatureUnit }) }
    ).collect { (device, unit) ->
        cookSlot = device.getProbedCookSlotByIndex(slotIndex)

        // Throws if cookSlot is null or not a RangeAlert session, which ends collection.
        alertState.value = AdjustRangeAlertState(
            unit,
            (cookSlot?.cookSession as CookSession.RangeAlert).startTargetTemperature,
            (cookSlot?.cookSession as CookSession.RangeAlert).endTargetTemperature
        )
    }
}
