/*
 * Maps a raw state byte to a DeviceState; unlike DeviceClass, unmatched values give null, while -1
 * gives UNKNOWN.
 */
package com.zensaro.model

enum class DeviceState(val value: Byte) {
    UNKNOWN(-1), IDLE(0), ACTIVE(1), SHUTTING_DOWN(2), OFF(3);

    companion object {
        fun fromValue(value: Byte): DeviceState? =
            values().firstOrNull { it.value == value }
    }
}
