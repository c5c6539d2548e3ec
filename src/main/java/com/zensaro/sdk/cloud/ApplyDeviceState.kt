package com.zensaro.sdk.cloud

import com.zensaro.model.DeviceState

/**
 * Update controller with the given device state
 */
private class ApplyDeviceState(private val controller: OvenController, private val state: DeviceState)
    : () -> Unit {

    /** Convenient invocation syntax  */
    override fun invoke() {
        // Update device status
        controller.updateDeviceState(state)
    }
}
