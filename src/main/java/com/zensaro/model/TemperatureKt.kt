/*
 * Formats a temperature in the chosen unit, either with one decimal in the default locale or as
 * the nearestInt whole number, e.g. "21.5" or "21".
 */
package com.zensaro.model

import util.nearestInt

fun Temperature.formatTemperature(temperatureUnit: TemperatureUnit, displayTenthsDigit: Boolean = false): String {
    val valueToFormat = when (temperatureUnit) {
        TemperatureUnit.CELSIUS -> celsius
        TemperatureUnit.FAHRENHEIT -> fahrenheit
    }
    return if (displayTenthsDigit) {
        String.format("%.1f", valueToFormat)
    } else {
        valueToFormat.nearestInt().toString()
    }
}
