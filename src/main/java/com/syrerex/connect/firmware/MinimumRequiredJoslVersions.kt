package com.syrerex.connect.firmware

/** The oldest grill firmware the app works with, per grill family. */
data class MinimumRequiredJoslVersions(
    val hub: FirmwareVersion,
    val smokefire: FirmwareVersion,
    val pulse1000: FirmwareVersion,
    val pulse2000: FirmwareVersion,
    val falconLite: FirmwareVersion,
)
