/*
 * Maps a one-byte probe linking status to one of four named outcomes.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.toHex

public enum class ProbeLinkingResponseStatus(public val value: Byte) {
    SUCCESS(0),
    INTERNAL_ERROR(1),
    UNSUPPORTED_PROBE_MODEL(2),
    MAX_LINKINGS_EXCEEDED(3);

    public companion object {
        public fun fromValue(value: Byte): ProbeLinkingResponseStatus {
            // Searches entries linearly; 3 yields MAX_LINKINGS_EXCEEDED, while 4 throws, naming
            // the unmatched byte.
            return entries.find { it.value == value }
                ?: throw IllegalArgumentException("Unable to resolve to ProbeLinkingResponseStatus: ${value.toHex()}")
        }
    }
}
