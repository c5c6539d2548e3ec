package com.syrerex.connect.models.device

import com.syrerex.connect.firmware.FirmwareVersion

/**
 * A device's firmware as it runs now and, when the cloud offers one, the version it can update
 * to.
 */
data class SoftwareVersions(
    val current: FirmwareVersion,
    val available: FirmwareVersion?,
    val device: Device,
)
