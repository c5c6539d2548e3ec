package com.syrerex.connect.models.device

/**
 * The controller firmware of a device as it runs now and the version it can update to, when
 * known.
 */
data class ControllerVersions(
    val current: String?,
    val available: String?,
    val device: Device?,
)
