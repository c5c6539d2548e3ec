/*
 * Maps a device to the flow returned by observing its current software version. If the device or
 * that version is null, it falls back to a flow that emits a single null.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object WhatsNewFirmwareVersionFlow : (Device?) -> Flow<FirmwareVersion?> {

    override fun invoke(device: Device?): Flow<FirmwareVersion?> {
        return device?.currentSoftwareVersion?.observe() ?: flowOf(null)
    }
}
