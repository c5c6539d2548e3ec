/*
 * Unpairs the current device and then marks the screen finished, whether unpairing succeeded or
 * threw.
 */
package com.syrerex.connect.feature.device.viewmodel

import timber.log.Timber

private suspend fun DeviceSettingsViewModel.removeDeviceConfirmed() {
    try {
        deviceRepository.unpair(device)
    } catch (e: Exception) {
        Timber.e(e, "failed to unpair device")
    } finally {
        finished.value = true
    }
}
