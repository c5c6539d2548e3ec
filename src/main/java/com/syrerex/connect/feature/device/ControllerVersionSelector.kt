/*
 * Gives the device's observed current controller version as a flow; the cast throws if the device
 * is not a ControllerVersionDevice.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ControllerVersionDevice
import kotlinx.coroutines.flow.Flow

object ControllerVersionSelector : (Device) -> Flow<String> {
    override fun invoke(device: Device) :Flow<String> {
        return (device as ControllerVersionDevice).currentControllerVersion.observe()
    }
}
