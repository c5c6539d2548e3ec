package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.Device
import w.a.a.d

internal suspend fun MainViewModel.removeTargetCavityAlert(
    device: Device,
    onSuccess: () -> Unit,
    onFailed: () -> Unit,
) {
    // Any Exception, including one thrown by onSuccess, is logged and turns into onFailed, so the
    // caller never sees it.
    try {
        deviceRepository.removeTargetCavityTemperature(device)
        onSuccess()
    } catch (e: Exception) {
        d.d(e, "failed to remove target cavity temperature")
        onFailed()
    }
}
