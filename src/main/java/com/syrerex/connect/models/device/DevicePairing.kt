package com.syrerex.connect.models.device

/**
 * How a paired device is known: its cloud id and, once paired, the companion id the pairing
 * carries.
 */
data class DevicePairing(
    val deviceId: String,
    val companionId: String? = null,
)
