/*
 * Pairing state: either None, or a Device that carries the name of the device being paired.
 */
package com.zensaro.model

sealed class PendingPairing {
    object None : PendingPairing()
    data class Device(val deviceName: String) : PendingPairing()
}
