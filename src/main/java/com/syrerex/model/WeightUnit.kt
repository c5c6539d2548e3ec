/*
 * Weight units, each pairing a byte code with its display symbol.
 */
package com.syrerex.model

enum class WeightUnit(val value: Byte, val symbol: String) {
    KILOGRAM(value = 0b00.toByte(), symbol = "kg"),
    POUND(value = 0b01.toByte(), symbol = "lb"),
}
