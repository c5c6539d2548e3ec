package com.syrerex.connect.feature.details.temperature.viewmodel

import com.syrerex.connect.feature.details.temperature.view.model.TemperatureSetup
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.program.CookSession
import i.h.f.o.d
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import p.w.w.a.q.m.a1.a
import q.a.l2.a1
import q.a.l2.p_2

/**
 * Runs until the device flow completes, resolving the slot again on every device or unit update.
 */
suspend fun AdjustTemperatureAlertViewModel.setSlotIndex(slotIndex: Int) {
    // Pairs every device update with that device's temperature unit
    d.i1(
        a1(deviceProvider.observeDevice()),
        { device: Device -> p_2(device) },
        { device: Device -> a.Z(device.properties.observe().map { settings -> settings.temperatureUnit }) }
    )
        .collect {
            val device = it.first
            val unit = it.second
            // Replaced on each update so later alert adjustments target the current slot; null
            // when no probed slot has this index.
            cookSlot = device.getProbedCookSlotByIndex(slotIndex)
            this.temperatureLiveData.k(TemperatureSetup(
                    temperatureUnit = unit,
                    temperature = (cookSlot?.cookSession as CookSession.TargetAlert).targetTemperature
            ))
        }
    }
