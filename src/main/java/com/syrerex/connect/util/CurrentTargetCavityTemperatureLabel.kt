/*
 * Builds the current-temperature label from a resource string, passing the value rounded to the
 * nearest whole number (72.5 gives 73) and the unit.
 */
package com.syrerex.connect.util

import android.content.Context
import com.syrerex.connect.R
import kotlin.math.roundToInt

class CurrentTargetCavityTemperatureLabel(private val context: Context) :
    (Float, String) -> String {
    override fun invoke(value: Float, unit: String): String {
        return context.getString(
            R.string.smokefire_change_target_temperature_current_temp,
            value.roundToInt(),
            unit
        )
    }
}
