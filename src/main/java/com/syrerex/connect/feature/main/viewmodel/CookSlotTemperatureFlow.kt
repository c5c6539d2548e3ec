/*
 * Turns a device's cook-slot stream into the temperatures of its probed slots, in slot order,
 * skipping slots of other kinds.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal object CookSlotTemperatureFlow : (Device) -> Flow<List<Temperature>> {
    override fun invoke(device: Device): Flow<List<Temperature>> = device
        .cookSlots
        .map { slots -> slots.filterIsInstance<CookSlot.Probed>().map { it.probe.temperature } }
}
