/*
 * Turns a device into a one-item flow that emits that device, then completes.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

public object DeviceSingleValueSelector : (Device) -> Flow<Device> {
    override fun invoke(device: Device): Flow<Device> = flowOf(device)
}
