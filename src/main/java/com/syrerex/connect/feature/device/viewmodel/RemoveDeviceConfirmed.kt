package com.syrerex.connect.feature.device.viewmodel

import w.a.a

private suspend fun DeviceSettingsViewModel.removeDeviceConfirmed() {
    try {
        deviceRepository.unpair(device)
    } catch (e: Exception) {
        a.d.d(e, "failed to unpair device")
    } finally {
        // Runs even when unpair throws, so finished is always set to true.
        finished.value = true
    }
}
