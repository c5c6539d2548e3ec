/*
 * Maps a one-byte pairing response code to a status. fromCode throws NoSuchElementException for
 * codes outside 0 to 2.
 */
package com.zensaro.sdk.cloud.ble

enum class PairingResponseStatus(val code: Byte) {
    CONFIRMED(0),
    REJECTED(1),
    TIMED_OUT(2);

    companion object {
        fun fromCode(value: Byte): PairingResponseStatus = values().first { it.code == value }
    }
}
