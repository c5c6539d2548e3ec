/*
 * Names three session-detail kinds with wire values 1 to 3; the value stays private.
 */
package com.zensaro.sdk.cloud.ble

internal enum class SessionDetailsTypes(private val value: Int) {
    SESSION_ID(1),
    SESSION_STATUS(2),
    SESSION_HISTORY(3);

    companion object
}
