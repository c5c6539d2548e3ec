/*
 * Formats a Temperature in Celsius or Fahrenheit, either rounded to a whole degree or with one
 * decimal place.
 */
package com.syrerex.model

import java.util.Locale
import kotlin.math.roundToInt

fun Temperature.toFahrenheitString(): String {
    return "${toDisplayString(TemperatureUnit.FAHRENHEIT, true)}°F"
}

fun Temperature.toDisplayString(temperatureUnit: TemperatureUnit, displayTenthsDigit: Boolean = false): String {
    val temp = when (temperatureUnit) {
        TemperatureUnit.CELSIUS -> this.celsius
        TemperatureUnit.FAHRENHEIT -> this.fahrenheit
    }
    // Locale.ROOT keeps a dot as the decimal mark whatever the default locale.
    return if (displayTenthsDigit) String.format(Locale.ROOT, "%.1f", temp) else temp.roundToInt().toString()
}
