/*
 * Turns a device into a flow of its available software version, dropping consecutive repeats; null
 * versions still pass through.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

class AvailableSoftwareVersionSelector: (Device) -> Flow<FirmwareVersion?> {
    override fun invoke(device: Device) : Flow<FirmwareVersion?> {
        return device.availableSoftwareVersion.observe().distinctUntilChanged()
    }
}
