/*
 * Turns a device into a flow of its current software version, skipping consecutive repeats and all
 * nulls.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

class CurrentSoftwareVersionSelector: (Device) -> Flow<FirmwareVersion> {
    override fun invoke(device: Device): Flow<FirmwareVersion> {
        // Deduplication runs before the null filter, so the sequence v1, null, v1 emits v1 twice.
        return (device.currentSoftwareVersion.observe().distinctUntilChanged()).filterNotNull()
    }
}
