/*
 * Names three error byte codes; fromValue returns null rather than UNKNOWN for any byte without an
 * entry, such as 0x02.
 */
package com.zensaro.sdk.cloud.ble

enum class ErrorType(val value: Byte) {
    UNKNOWN(-1),
    UNSUPPORTED_MESSAGE_VERSION(0x00),
    INVALID_APPLIANCE_STATE(0x01);

    companion object {
        fun fromValue(value: Byte): ErrorType? {
            return ErrorType.values().firstOrNull { it.value == value }
        }
    }
}
