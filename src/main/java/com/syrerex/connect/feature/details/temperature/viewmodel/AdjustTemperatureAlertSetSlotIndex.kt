/*
 * Tracks one probed cook slot by index: for each non-null device and its unit, it refreshes
 * cookSlot and, when that slot holds a session, sends the target temperature and unit to
 * temperatureLiveData.
 */
package com.syrerex.connect.feature.details.temperature.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.feature.details.temperature.view.model.TemperatureSetup
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.program.CookSession
import i.h.f.o.d
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Suspends for as long as the combined flow keeps emitting, since collect returns only when that
 * flow completes.
 */
suspend fun AdjustTemperatureAlertViewModel.setSlotIndex(slotIndex: Int) {
    // Pairs every device update with that device's temperature unit
    d.i1(
        deviceProvider.observeDevice().filterNotNull(),
        { device: Device -> flowOf(device) },
        { device: Device -> (device.properties.observe().map { settings -> settings.temperatureUnit }).distinctUntilChanged() }
    )
        .collect {
            val device = it.first
            val unit = it.second
            // Runs before the session check, so cookSlot is set to null when the index matches no
            // probed slot.
            cookSlot = device.getProbedCookSlotByIndex(slotIndex)
            // Skips only this emission; later device or unit updates are still handled.
            val session = cookSlot?.cookSession ?: return@collect
            this.temperatureLiveData.k(TemperatureSetup(
                    temperatureUnit = unit,
                    temperature = (session as CookSession.TargetAlert).targetTemperature
            ))
        }
    }
