/*
 * Numbered notification kinds, looked up by integer code with findByValue, which returns null
 * rather than throwing when nothing matches, e.g. for 10.
 */
package com.zensaro.sdk.cloud.ble

enum class NotificationTypes(val value: Int){
    DEVICE_ERROR(1),
    DEVICE_WARNING(2),
    CAVITY_TEMP_REACHED(3),
    SHUTDOWN_COMPLETE(4),
    SESSION_COMPLETE_TEMPS(5),
    SESSION_COMPLETE_DURATION(6),
    PROBE_DISCONNECTED(7),
    PROMPT_NOTIFICATION(8),
    SESSION_COMPLETE_WITH_STEP_DETAILS(9);

    companion object {
        fun findByValue(value: Int): NotificationTypes? = NotificationTypes.values().find { it.value == value }
    }
}
