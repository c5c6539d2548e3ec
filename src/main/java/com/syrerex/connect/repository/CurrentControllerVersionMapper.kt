package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import com.syrerex.connect.models.device.ControllerVersionDevice
import q.a.l2.a1

object CurrentControllerVersionMapper : (Device) -> Flow<String?> {
    override fun invoke(device: Device): Flow<String?> {
        // Throws ClassCastException unless the device is a ControllerVersionDevice.
        return a1((device as ControllerVersionDevice).currentControllerVersion.observe())
    }
}
