/*
 * Pairing state: nothing pending, or a named device awaiting pairing.
 */
package com.syrerex.model

sealed class PendingPairing {
    object None : PendingPairing()
    data class Device(val deviceName: String) : PendingPairing()
}
