package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import q.a.l2.p_2

/**
 * Adapts a device to the (Device) -> Flow<Device> shape the selectors share.
 */
class DeviceToFlow: (Device) -> Flow<Device> {
    override fun invoke(device: Device): Flow<Device> {
        return p_2(device)
    }
}
