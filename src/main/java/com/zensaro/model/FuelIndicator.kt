/*
 * Coarse fuel level bands from FULL down to LOW, plus UNKNOWN.
 */
package com.zensaro.model

enum class FuelIndicator {
    UNKNOWN,
    FULL,
    FULL_TO_HALF,
    HALF_TO_QUARTER,
    QUARTER_TO_LOW,
    LOW
}
