/*
 * Maps raw state bytes to burner states, and any byte with no matching entry decodes to UNKNOWN.
 */
package com.syrerex.model

enum class BurnerState(private val code: Byte) {
    UNKNOWN(0),
    OFF(1),
    ON(2),
    IGNITION_REQUESTED(3),
    ;

    companion object {
        fun fromCode(value: Byte): BurnerState =
            entries.firstOrNull { it.code == value } ?: UNKNOWN
    }
}
