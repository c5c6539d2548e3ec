/*
 * Maps a device to its observed connection-state flow, for use wherever a function from device to
 * flow is expected.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.Flow

public object DeviceConnectionStateSelector : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> =
        device.connectionState
            .observe()
}
