/*
 * Wraps the device in a flow that emits it once and then completes.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object DeviceFlowSelector : (Device) -> Flow<Device> {
    override fun invoke(device: Device): Flow<Device> {
        return flowOf(device)
    }

}
