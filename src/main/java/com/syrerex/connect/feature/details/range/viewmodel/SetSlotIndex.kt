/*
 * Watches the device stream and, on each device or unit change, looks up the probed cook slot at
 * the given index. It publishes that slot's range-alert temperatures with the current unit into
 * alertState.
 */
package com.syrerex.connect.feature.details.range.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.feature.details.range.ui.state.AdjustRangeAlertState
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.util.flow.flatMapToPair
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Suspends the caller for as long as the device flow keeps emitting, because collect only returns
 * when that flow completes.
 */
internal suspend inline fun AdjustRangeAlertViewModel.setSlotIndex(slotIndex: Int) {
    // Pairs every device emission with the temperature unit of its properties
    deviceProvider.devices().filterNotNull().flatMapToPair(
        { device -> flowOf(device) },
        { device -> (device.properties.observe().map { it.temperatureUnit }).distinctUntilChanged() }
    ).collect { (device, unit) ->
        cookSlot = device.getProbedCookSlotByIndex(slotIndex)

        // The casts require the slot's session to be a RangeAlert; a null slot or another session
        // type throws and ends collection.
        alertState.value = AdjustRangeAlertState(
            unit,
            (cookSlot?.cookSession as CookSession.RangeAlert).startTargetTemperature,
            (cookSlot?.cookSession as CookSession.RangeAlert).endTargetTemperature
        )
    }
}
