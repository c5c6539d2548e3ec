/*
 * Clears a device's target cavity temperature and reports success or failure through callbacks.
 */
package com.syrerex.connect.feature.main.viewmodel

import timber.log.Timber
import com.syrerex.connect.models.device.Device

internal suspend fun MainViewModel.removeTargetCavityAlert(
    device: Device,
    onSuccess: () -> Unit,
    onFailed: () -> Unit,
) {
    try {
        deviceRepository.removeTargetCavityTemperature(device)
        // Runs only when the repository call did not throw.
        onSuccess()
    } catch (e: Exception) {
        Timber.e(e, "failed to remove target cavity temperature")
        onFailed()
    }
}
