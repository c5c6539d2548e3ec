/*
 * Lists seven cook-status message kinds, each tied to a private integer code from 1 to 7 that this
 * file never reads.
 */
package com.zensaro.sdk.cloud.ble

enum class CookStatusMessageTypes(private val value: Int) {
    TARGET_CAVITY_TEMP(1),
    CURRENT_CAVITY_TEMP(2),
    COOK_MODE(3),
    PROBE_SESSION_STATUS(4),
    TIMED_SESSION_STATUS(5),
    TIMER_SESSION_STATUS(6),
    BURNER_STATUS(7);

    companion object
}
