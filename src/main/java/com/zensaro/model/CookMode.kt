/*
 * Converts cook modes to and from label strings and byte codes; both lookups return null, not
 * NONE, when nothing matches.
 */
package com.zensaro.model

enum class CookMode(val label: String, val code: Byte) {
    NONE("unknown", 0),
    GRILL("grill", 1),
    SMOKE("smoke_boost", 2),
    OBSERVER("preheat", 3),
    INDIRECT("indirect", 4),
    CUSTOM("custom", 5),
    SIMPLE_INTENSITY("simple", 6);

    companion object {
        fun fromLabel(value: String) = values().firstOrNull { it.label == value }

        fun fromCode(value: Byte) = values().firstOrNull { it.code == value }
    }
}
