/*
 * Reads a Temperature as a Double in the given display unit.
 */
package com.zensaro.model

fun Temperature.inUnit(temperatureUnit: TemperatureUnit): Double = when (temperatureUnit) {
    TemperatureUnit.CELSIUS -> celsius
    TemperatureUnit.FAHRENHEIT -> fahrenheit
}
