package com.zensaro.sdk.cloud.ble

import java.util.NoSuchElementException

/**
 * Kind of notification, identified on the wire by a single byte value.
 */
enum class NotificationType(val value: Byte) {

    NONE(0),
    ALERT(1),
    PROMPT(2);

    companion object {
        /**
         * Returns the notification type matching the provided value
         *
         * @param findValue
         * Byte representation to find
         * @return Notification type matching the provided value
         * @throws NoSuchElementException if no matching value is found.
         */
        fun findByValue(findValue: Byte): NotificationType{
            // Linear scan over the three constants, returning the first whose byte matches.
            values().forEach { status ->
                if (status.value == findValue) {
                    return status
                }
            }
            // An unmatched byte throws instead of returning null, unlike
            // NotificationTypes.findByValue, so callers must handle the exception.
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }

}
