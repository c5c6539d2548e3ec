/*
 * Enumerates cook status message kinds, each paired with a private integer code from 0x01 to 0x07.
 */
package com.syrerex.sdk.cloud.ble

enum class CookStatusMessageTypes(private val value: Int) {
    TARGET_CAVITY_TEMP(0x01),
    CURRENT_CAVITY_TEMP(0x02),
    COOK_MODE(0x03),
    PROBE_SESSION_STATUS(0x04),
    TIMED_SESSION_STATUS(0x05),
    TIMER_SESSION_STATUS(0x06),
    BURNER_STATUS(0x07);

    companion object

}
