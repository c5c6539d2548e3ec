/*
 * Each cooking mode pairs a text label with a one-byte code, and the companion object finds a mode
 * by either value.
 */
package com.syrerex.model

enum class CookMode(val label: String, val code: Byte) {
    NONE("unknown", 0x00),
    GRILL("grill", 0x01),
    SMOKE("smoke_boost", 0x02),
    OBSERVER("preheat", 0x03),
    INDIRECT("indirect", 0x04),
    CUSTOM("custom", 0x05),
    SIMPLE_INTENSITY("simple", 0x06),
    MANUAL("manual", 0x07),
    SEAR("sear", 0x08),
    STEAM("steam", 0x09),
    WARM("warm", 0x0A);

    companion object {
        /**
         * Both lookups search the entries in order, and any code or label that matches nothing
         * yields NONE rather than null.
         */
        fun fromCode(value: Byte): CookMode = entries.firstOrNull { it.code == value } ?: NONE
        fun fromLabel(value: String): CookMode = entries.firstOrNull { it.label == value } ?: NONE
    }
}
