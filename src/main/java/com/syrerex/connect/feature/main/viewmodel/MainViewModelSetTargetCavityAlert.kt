/*
 * Sets a device's target cavity temperature to the selected valid value through the repository,
 * then calls onTargetSet, or onTargetSetFailed if any Exception is thrown.
 */
package com.syrerex.connect.feature.main.viewmodel

import timber.log.Timber
import app.core.domain.model.cooking.TemperatureInput
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device

internal suspend fun MainViewModel.setTargetCavityAlert(
    device: Device,
    selectedTargetTemperature: Temperature.Valid,
    input: TemperatureInput,
    onTargetSet: () -> Unit,
    onTargetSetFailed: () -> Unit,
) {
    try {
        deviceRepository.setTargetCavityTemperature(device, selectedTargetTemperature)
        onTargetSet()
    } catch (e: Exception) {
        // The exception is logged before the failure callback runs.
        Timber.e(e, "failed to set target cavity temperature")
        onTargetSetFailed()
    }
}
