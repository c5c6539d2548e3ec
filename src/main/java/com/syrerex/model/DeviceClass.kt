/*
 * Maps a one-byte device class code to its enum, and null or unmatched codes give UNKNOWN.
 */
package com.syrerex.model

enum class DeviceClass(val code: Byte) {
    UNKNOWN(0x00),
    DEVICE(0x01),
    GRILL(0x02),
    BLUETOOTH_PROBE(0x03);

    companion object {
        fun fromCode(value: UByte?): DeviceClass =
            entries.firstOrNull { it.code.toUByte() == value } ?: UNKNOWN
    }
}
