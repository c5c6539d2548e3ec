/*
 * Holds the integer bounds, start point and step of a temperature slider in one display unit, and
 * create is the only way to build one. It fixes the minimum at the F_200 display value and caps
 * the maximum at the lower of the F_600 display value and maxCapableTemperature. The start is the
 * given temperature, or the minimum when none is given.
 */
package com.zensaro.common.widgets.slider

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zensaro.DisplayTemperature
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn
import kotlin.math.roundToInt

data class TemperatureSliderSettings private constructor(
    val unit: TemperatureUnit,
    val minTemp: Int,
    val maxTemp: Int,
    val initialTemp: Int,
    val stepTemp: Int,
    val fontSize: TextUnit = 116.sp
) {
    companion object {
        /**
         * The capable temperature is truncated by toInt while the initial temperature is rounded,
         * so 449.7 caps at 449 but starts at 450; stepTemp is always 5.
         */
        fun create(
            initialTemp: Temperature? = null,
            maxCapableTemperature: Temperature? = null,
            unit: TemperatureUnit
        ): TemperatureSliderSettings = TemperatureSliderSettings(
            unit = unit,
            minTemp = DisplayTemperature.Value.F_200.getValue(unit),
            maxTemp = clampMaxTemperature(
                DisplayTemperature.Value.F_600.getValue(unit),
                maxCapableTemperature?.valueIn(unit)?.toInt()
                    ?: DisplayTemperature.Value.F_600.getValue(unit)
            ),
            initialTemp = initialTemp?.valueIn(unit)?.roundToInt()
                ?: DisplayTemperature.Value.F_200.getValue(unit),
            stepTemp = 5
        )

        /**
         * With a non-null first argument this returns the smaller of the two, so 600 and 550 give
         * 550, while 600 and 650 give 600.
         */
        private fun clampMaxTemperature(
            maxTemperature: Int?,
            defaultMaxTemperature: Int
        ): Int {
            return if (maxTemperature != null) {
                if (defaultMaxTemperature > maxTemperature) {
                    maxTemperature
                } else {
                    defaultMaxTemperature
                }
            } else {
                defaultMaxTemperature
            }
        }
    }
}
