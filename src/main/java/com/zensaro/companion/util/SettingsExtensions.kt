/*
 * Maps each TemperatureUnit to the string resource used to display its name.
 */
package com.zensaro.companion.util

import androidx.annotation.StringRes
import com.zensaro.companion.widgets.R
import com.syrerex.model.TemperatureUnit

@StringRes
fun TemperatureUnit.getTemperatureUnitStringRes(): Int =
    when (this) {
        // The when has no else branch, so a new unit won't compile until it is mapped here.
        TemperatureUnit.CELSIUS -> R.string.celsius
        TemperatureUnit.FAHRENHEIT -> R.string.fahrenheit
    }
