/*
 * Decodes burner state bytes; any unmatched byte, such as 9, yields UNKNOWN.
 */
package com.zensaro.model

enum class BurnerState(private val code: Byte) {
    UNKNOWN(0), OFF(1), ON(2), IGNITION_REQUESTED(3);

    companion object {
        fun fromCode(value: Byte) = values().firstOrNull { it.code == value } ?: UNKNOWN
    }
}
