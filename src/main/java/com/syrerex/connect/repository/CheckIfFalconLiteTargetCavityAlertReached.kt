package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import lib.core.base.data.gateway.DeviceSdkGateway
import lib.util.coroutines.retry.retryWithBackoff

// Retries removing the target cavity temperature: 5 tries, 1 s initial delay, 60 s max delay, factor 2.0.
suspend fun checkIfFalconLiteTargetCavityAlertReached(deviceSdkGateway: DeviceSdkGateway, device: Device) {
    // Assuming each delay doubles from 1 s (1, 2, 4, 8, 16 s), five tries stay under the 60 s cap.
    retryWithBackoff(
        "automatically remove target cavity temperature after it was reached",
        numberOfRetries = 5,
        initialDelay = 1000,
        maxDelay = 60_000,
        factor = 2.0,
        retryBlock = { deviceSdkGateway.removeTargetCavityTemperature(device) })
}
