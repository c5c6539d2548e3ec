package com.syrerex.model

/**
 * Converts between idealized ranges (0-255) and actual ranges (levels between 1 and max level).
 * For example, if the max level is 7, and the idealized value is 200, the level works out
 * to be (7 * 200/256) + 1 = 6
 */
object IdealizedIntRange {
    /**
     * Dividing by 256 keeps 0..255 within 1..stops; 255 at 7 stops gives 7.
     */
    fun fromIdealized(idealized: Int, stops: Int): Int = 1 + (stops * idealized)/256
    fun fromIdealizedByte(idealized: Byte, stops: Int): Int = fromIdealized(idealized.toInt() and 0xff, stops)
    fun fromNullableIdealized(idealized: UByte?, stops: Int): Int? =
        idealized?.let { fromIdealizedByte(it.toByte(), stops) }
    /**
     * Zero stays 0; stops must exceed 1, else this divides by zero.
     */
    fun toIdealized(intensity: Int, stops: Int): Int =
        if (intensity == 0) 0 else 255 * (intensity-1)/(stops-1)
}
