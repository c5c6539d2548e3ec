/*
 * Maps a device to its observed properties, emitting only when serial number, whiskey serial
 * number or whiskey controller version changes.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

public object DevicePropertiesSelector : (Device) -> Flow<DeviceProperties> {
    override fun invoke(device: Device): Flow<DeviceProperties> =
        device.properties
            .observe()
            .distinctUntilChanged { old, new ->
                old.serialNumber == new.serialNumber &&
                    old.whiskeySerialNumber == new.whiskeySerialNumber &&
                    old.whiskeyControllerVersion == new.whiskeyControllerVersion
            }
}
