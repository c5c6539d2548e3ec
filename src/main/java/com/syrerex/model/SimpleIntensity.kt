/*
 * Maps ten intensity levels to and from raw values through IdealizedIntRange on a ten-step scale,
 * and a lookup that finds no matching level returns null.
 */
package com.syrerex.model

enum class SimpleIntensity(val level: Int) {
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
        /**
         * A null result from fromNullableIdealized matches no level, so it yields null.
         */
        fun fromIntensity(intensity: UByte?): SimpleIntensity? =
            IdealizedIntRange.fromNullableIdealized(intensity, 10).run { entries.find { it.level == this } }

        fun fromLevel(level: Int): SimpleIntensity? = values().find { it.level == level }

        /**
         * Maps the level back onto the same ten-step scale used by fromIntensity.
         */
        fun toIdealizedValue(intensity: SimpleIntensity): Int =
            IdealizedIntRange.toIdealized(intensity.level, 10)
    }
}
