package com.zensaro.model

/**
 * A unit of weight together with its display symbol.
 */
enum class WeightUnit(private val value: Byte, val symbol: String) {
    /**
     * The byte value is private and differs per unit. The symbol is the text shown beside a
     * weight.
     */
    KILOGRAM(0, "kg"),
    POUND(1, "lb")
}
