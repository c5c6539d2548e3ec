package com.zensaro.model

/**
 * The various intensity levels for burner operation.
 *
 * @property level The discrete level of the intensity
 */
enum class BurnerIntensity(val level: Int) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8),
    NINE(9),
    TEN(10);

    companion object {
        fun fromRawValue(intensity: UByte?): BurnerIntensity? {
            // Maps the raw range 0..255 onto the levels 1..10.
            val level = intensity?.let { (it.toInt() * 10 / 256) + 1 }
            // For example raw 0 gives ONE, 128 gives SIX and 255 gives TEN. A null input gives
            // null.
            return BurnerIntensity.values().firstOrNull { it.level == level }
        }

        fun fromLevel(level: Int): BurnerIntensity? =
            BurnerIntensity.values().firstOrNull { it.level == level }

        /**
         * Spreads levels over 0..255, so ONE gives 0, FIVE gives 113 and TEN gives 255. Feeding
         * 113 back through fromRawValue gives FIVE again.
         */
        fun toRawValue(intensity: BurnerIntensity): Int =
            (intensity.level - 1) * 255 / 9
    }
}
