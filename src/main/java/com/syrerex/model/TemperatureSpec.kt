/*
 * Describes a settable temperature range kept in deciCelsius, with a default and a step.
 * getMinValue and getMaxValue turn the range ends into Temperature values and report them in a
 * requested unit. In the Celsius-based units, both ends are pulled inward to whole degrees that
 * are multiples of five and then scaled. Fahrenheit ends are only rounded to the nearest whole
 * degree.
 */
package com.syrerex.model

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class TemperatureSpec(
    val id: Int,
    val minDc: Short,
    val maxDc: Short,
    val defaultDc: Short,
    val step: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemperatureSpec) return false
        
        if (id != other.id) return false
        if (minDc != other.minDc) return false
        if (maxDc != other.maxDc) return false
        if (defaultDc != other.defaultDc) return false
        if (step != other.step) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + minDc.hashCode()
        result = 31 * result + maxDc.hashCode()
        result = 31 * result + defaultDc.hashCode()
        result = 31 * result + step.hashCode()
        return result
    }
    override fun toString(): String {
        return "TemperatureSpec(" +
            "id=$id, " +
            "minDc=$minDc, " +
            "maxDc=$maxDc, " +
            "defaultDc=$defaultDc, " +
            "step=$step)"
    }
    /**
     * Gives the multiplier from whole Celsius to the requested unit. Celsius and Fahrenheit both
     * map to 1, and the Fahrenheit path never uses it.
     */
    private fun getUnitScale(inUnits: Temperature.Unit): Int {
        return when (inUnits) {
            Temperature.Unit.MILLI_CELSIUS -> 1000
            Temperature.Unit.DECI_CELSIUS -> 10
            else -> 1
        }
    }
    /**
     * Drops the remainder to reach the multiple of five below, then adds 5 when rounding up and
     * the value was not already a multiple. So 17 gives 20 when rounding up and 15 when rounding
     * down.
     */
    private fun roundToFive(celsiusValue: Int, isRoundToNearestFive: Boolean): Int {
        val remainder = celsiusValue % 5
        return celsiusValue - remainder + if (isRoundToNearestFive && remainder != 0) 5 else 0
    }
    /**
     * The minimum is rounded up so it never falls below the spec. For example, minDc 163 is 16.3
     * °C, its ceiling 17 rounds up to 20, and in DECI_CELSIUS the result is 20 * 10 = 200.
     */
    fun getMinValue(inUnits: Temperature.Unit): Int {
        val minTemperature = Temperature.fromDeciCelsius(minDc.toInt())
        val scale = getUnitScale(inUnits)
        return if (inUnits == Temperature.Unit.FAHRENHEIT) {
            minTemperature.fahrenheit.roundToInt()
        } else {
            roundToFive(ceil(minTemperature.celsius).toInt(), true) * scale
        }
    }
    /**
     * The maximum takes the floor and rounds down, so it never exceeds the spec. For example,
     * maxDc 318 is 31.8 °C, which gives 31 and then 30.
     */
    fun getMaxValue(inUnits: Temperature.Unit): Int {
        val maxTemperature = Temperature.fromDeciCelsius(maxDc.toInt())
        val scale = getUnitScale(inUnits)
        return if (inUnits == Temperature.Unit.FAHRENHEIT) {
            maxTemperature.fahrenheit.roundToInt()
        } else {
            roundToFive(floor(maxTemperature.celsius).toInt(), false) * scale
        }
    }
}
