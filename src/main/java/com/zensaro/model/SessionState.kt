/*
 * Decodes a session state byte into a state carrying its code and a hasCookProgram flag.
 */
package com.zensaro.model

enum class SessionState(val value: Byte, val hasCookProgram: Boolean) {
    UNKNOWN(0, false),
    IDLE(1, false),
    PROBED(2, false),
    PRIMED(3, true),
    READY(4, true),
    ACTIVE(5, true),
    PAUSED(6, true),
    COMPLETE(7, true),
    ERROR(8, false),
    ACTIVE_FIXED(9, true),
    PREHEAT(10, true);

    companion object {
        /**
         * Codes matching no entry, such as 11, fall back to UNKNOWN.
         */
        fun fromValue(value: Byte): SessionState = SessionState.entries.firstOrNull { it.value == value }
            ?: UNKNOWN
    }
}
