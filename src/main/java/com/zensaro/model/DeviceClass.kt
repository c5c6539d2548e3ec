/*
 * Maps a raw device class byte to an enum constant, falling back to UNKNOWN for null or unmatched
 * values.
 */
package com.zensaro.model

enum class DeviceClass(val value: UByte) {
    UNKNOWN(0u), DEVICE(1u), GRILL(2u);

    companion object {
        fun fromValue(value: UByte?): DeviceClass =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
