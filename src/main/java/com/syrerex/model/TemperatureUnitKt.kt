/*
 * Reads a Temperature in the given unit by returning its fahrenheit or celsius property.
 */
package com.syrerex.model

fun Temperature.valueIn(temperatureUnit: TemperatureUnit) =
    when (temperatureUnit) {
        TemperatureUnit.FAHRENHEIT -> fahrenheit
        TemperatureUnit.CELSIUS -> celsius
    }
