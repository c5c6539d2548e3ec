/*
 * Maps appliance error bytes to ErrorType. fromValue returns null for unlisted bytes, and 0xFF
 * yields UNKNOWN.
 */
package com.syrerex.sdk.cloud.ble

enum class ErrorType(private val value: Byte) {
    UNKNOWN(0xFF.toByte()),
    UNSUPPORTED_MESSAGE_VERSION(0x00),
    INVALID_APPLIANCE_STATE(0x01);

    fun getValue(): Byte = value

    companion object {
        fun fromValue(value: Byte): ErrorType? = entries.find { it.getValue() == value }
    }

}
