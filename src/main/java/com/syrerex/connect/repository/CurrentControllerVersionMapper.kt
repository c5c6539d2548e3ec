/*
 * Maps a device to a flow of its current controller version, skipping null values.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import com.syrerex.connect.models.device.ControllerVersionDevice

object CurrentControllerVersionMapper : (Device) -> Flow<String?> {
    override fun invoke(device: Device): Flow<String?> {
        // The cast throws if the device is not a ControllerVersionDevice; filterNotNull drops
        // nulls without ending the flow.
        return ((device as ControllerVersionDevice).currentControllerVersion.observe()).filterNotNull()
    }
}
