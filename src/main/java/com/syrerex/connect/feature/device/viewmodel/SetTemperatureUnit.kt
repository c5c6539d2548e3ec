package com.syrerex.connect.feature.device.viewmodel

import com.syrerex.connect.models.device.TemperatureUnit
import w.a.a

private suspend fun DeviceSettingsViewModel.setTemperatureUnit(unit: TemperatureUnit, oldUnit: TemperatureUnit) {
    try {
        deviceRepository.setTemperatureUnit(device, unit)
        a.d.a("set device temperature unit to $unit: success")
    } catch (e: Exception) {
        a.d.a("set device temperature unit to $unit: failed")
        a.d.c(e)
        // Only the failure path writes temperatureUnit. Unlike setDeviceName, success leaves it as
        // it is.
        temperatureUnit.value = oldUnit
    }
}
