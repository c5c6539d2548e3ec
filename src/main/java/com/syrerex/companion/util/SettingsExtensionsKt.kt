/*
 * Maps a temperature unit to its label string resource, one branch per unit.
 */
package com.syrerex.companion.util

import com.syrerex.companion.widgets.R
import com.syrerex.model.TemperatureUnit

internal fun TemperatureUnit.temperatureUnitLabelRes(): Int = when (this) {
    TemperatureUnit.CELSIUS -> R.string.n
    TemperatureUnit.FAHRENHEIT -> R.string.o
}
