package com.zensaro.recipe

/**
 * How a recipe reference should be presented.
 */
enum class ReferencePresentationHint(val value: String) {
    INLINE("inline"),
    OUT_OF_BAND("outOfBand");

    companion object {
        /**
         * Exact, case-sensitive match; null or unknown values give null.
         */
        fun fromValue(value: String?): ReferencePresentationHint? =
            entries.firstOrNull { it.value == value }
    }
}
