/*
 * Builds the dashboard target-temperature step text from a resource string, passing the value
 * rounded to the nearest int (4.6 gives 5) and the unit.
 */
package com.syrerex.connect.util

import android.content.Context
import com.syrerex.connect.R
import kotlin.math.roundToInt

class DashboardAlertDescriptionLabel(private val context: Context) : (Float, String) -> String {
    override fun invoke(value: Float, unit: String): String {
        return context.getString(
            R.string.dashboard_target_temperature_step_fixed,
            value.roundToInt(),
            unit
        )
    }
}
