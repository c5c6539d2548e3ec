/*
 * Lists integer notification codes and looks one up by its value.
 */
package com.syrerex.sdk.cloud.ble

enum class NotificationTypes(val value: Int) {

    DEVICE_ERROR(0x01),
    DEVICE_WARNING(0x02),
    CAVITY_TEMP_REACHED(0x03),
    SHUTDOWN_COMPLETE(0x04),
    SESSION_COMPLETE_TEMPS(0x05),
    SESSION_COMPLETE_DURATION(0x06),
    PROBE_DISCONNECTED(0x07),
    PROMPT_NOTIFICATION(0x08),
    SESSION_COMPLETE_WITH_STEP_DETAILS(0x09),

    MAX_WIRED_PROBE_COUNT(0x40);

    companion object {
        /**
         * Returns null instead of throwing when no code matches, unlike
         * NotificationType.findByValue, so callers must handle unrecognised codes.
         */
        fun findByValue(value: Int): NotificationTypes? = values().find { one ->
            one.value == value
        }
    }
}
