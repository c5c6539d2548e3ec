/*
 * Maps pairing response status bytes to names. fromValue throws NoSuchElementException for any
 * byte not listed.
 */
package com.syrerex.sdk.cloud.ble

enum class PairingResponseStatus(val value: Byte) {
    CONFIRMED(0x0),
    REJECTED(0x1),
    TIMED_OUT(0x2);

    companion object {
        fun fromValue(value: Byte): PairingResponseStatus = values().first { it.value == value }
    }
}
