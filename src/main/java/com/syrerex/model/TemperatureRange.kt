/*
 * Pairs a lower and an upper Temperature as one temperature target. Two ranges are equal only when
 * both bounds match by milliCelsius, and the hash folds both bounds with a 31 multiplier to stay
 * consistent.
 */
package com.syrerex.model

class TemperatureRange(
    val minTemperature: Temperature,
    val maxTemperature: Temperature
) : TemperatureTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemperatureRange) return false
        
        if (minTemperature != other.minTemperature) return false
        if (maxTemperature != other.maxTemperature) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = minTemperature.hashCode()
        result = 31 * result + maxTemperature.hashCode()
        return result
    }
    override fun toString(): String {
        return "TemperatureRange(" +
            "minTemperature=$minTemperature, " +
            "maxTemperature=$maxTemperature)"
    }
}
