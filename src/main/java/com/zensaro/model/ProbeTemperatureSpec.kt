package com.zensaro.model

import com.syrerex.model.Temperature

import kotlin.math.floor
import kotlin.math.roundToInt

class ProbeTemperatureSpec(private val minDc: Short, private val maxDc: Short, private val defaultDc: Short, private val step: Int) {
    /**
     * The maximum temperature in [inUnits]; Celsius-based units are truncated to a multiple of 5 °C.
     */
    fun valueIn(inUnits: Temperature.Unit): Int {
        val temperature: Temperature = Temperature.Companion.fromDeciCelsius(
            maxDc.toInt()
        )
        val celsius: Int
        when (inUnits) {
            Temperature.Unit.MILLI_CELSIUS, Temperature.Unit.DECI_CELSIUS, Temperature.Unit.CELSIUS -> {
                // Celsius units are rounded down to whole degrees, cut down to a multiple of 5, then
                // scaled: 213.7 °C gives 213, then 210, so 2100 in DECI_CELSIUS and 210000 in
                // MILLI_CELSIUS.
                celsius = roundCelsius(floor(temperature.celsius).toInt(), false) * unitScale(
                    inUnits
                )
            }

            Temperature.Unit.FAHRENHEIT -> {
                // Fahrenheit is only rounded to a whole degree and is never cut to a multiple of
                // 5.
                celsius = temperature.fahrenheit.roundToInt()
            }
        }
        return celsius
    }

    private fun unitScale(inUnits: Temperature.Unit): Int {
        // CELSIUS and FAHRENHEIT keep a scale of 1.
        var scale = 1
        when (inUnits) {
            Temperature.Unit.MILLI_CELSIUS -> scale = 1000
            Temperature.Unit.DECI_CELSIUS -> scale = 10
            else -> {}
        }
        return scale
    }

    /**
     * Drops the remainder mod 5, then adds 5 back when isRoundToNearestFive is set and there was a
     * remainder: 212 gives 210, or 215 when set. Kotlin % keeps the sign, so -7 gives -5.
     */
    private fun roundCelsius(celsiusValue: Int, isRoundToNearestFive: Boolean): Int {
        val remainder = celsiusValue % 5

        return celsiusValue - remainder + if (isRoundToNearestFive && remainder != 0) 5 else 0
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "ProbeTemperatureSpec(minDc=" + minDc + ", maxDc=" + maxDc + ", defaultDc=" + defaultDc +
                ", step=" + step + ")"
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Covers all four fields, matching equals.
        var result = minDc.hashCode()
        result = result * 31 + maxDc.hashCode()
        result = result * 31 + defaultDc.hashCode()
        result = result * 31 + step.hashCode()
        return result
    }

    /**
     * Tests for another object's equality to this object.
     *
     * @return  `true` if the two objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ProbeTemperatureSpec) return false

        val o: ProbeTemperatureSpec = other
        return minDc == o.minDc &&
                maxDc == o.maxDc &&
                defaultDc == o.defaultDc &&
                step == o.step
    }


}
