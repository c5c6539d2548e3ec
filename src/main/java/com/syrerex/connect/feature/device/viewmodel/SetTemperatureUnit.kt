/*
 * Sends a new temperature unit to the repository and only logs on success; if the call throws, the
 * error is logged and temperatureUnit is set back to oldUnit.
 */
package com.syrerex.connect.feature.device.viewmodel

import timber.log.Timber
import com.syrerex.connect.models.device.TemperatureUnit

private suspend fun DeviceSettingsViewModel.setTemperatureUnit(unit: TemperatureUnit, oldUnit: TemperatureUnit) {
    try {
        deviceRepository.setTemperatureUnit(device, unit)
        Timber.d("set device temperature unit to $unit: success")
    } catch (e: Exception) {
        Timber.d("set device temperature unit to $unit: failed")
        Timber.e(e)
        temperatureUnit.value = oldUnit
    }
}
