/*
 * Maps a notification byte to NONE, ALERT or PROMPT; findByValue throws NoSuchElementException for
 * any other byte.
 */
package com.syrerex.sdk.cloud.ble

enum class NotificationType(val value: Byte) {
    NONE(0x00),
    ALERT(0x01),
    PROMPT(0x02);

    companion object {
        fun findByValue(value: Byte): NotificationType {
            return values().first { it.value == value }
        }
    }
}
