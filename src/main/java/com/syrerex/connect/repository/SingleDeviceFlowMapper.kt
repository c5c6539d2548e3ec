/*
 * Wraps a device in a flow that emits it once and then completes.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.flowOf
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

object SingleDeviceFlowMapper : (Device) -> Flow<Device> {

    override fun invoke(device: Device): Flow<Device> {
        return flowOf(device)
    }
}
