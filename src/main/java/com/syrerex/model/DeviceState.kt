/*
 * Maps a one-byte device state code to its enum. Unmatched codes return null, while 0xFF returns
 * UNKNOWN.
 */
package com.syrerex.model

enum class DeviceState(val code: Byte) {
    UNKNOWN(0xFF.toByte()),
    IDLE(0x00.toByte()),
    ACTIVE(0x01.toByte()),
    SHUTTING_DOWN(0x02.toByte()),
    OFF(0x03.toByte());

    companion object {
        fun fromCode(value: Byte): DeviceState? = entries.find { it.code == value }
    }
}
