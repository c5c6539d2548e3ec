/*
 * Holds sizing and display options for a valve slider, with a fixed slider width and three
 * presets. The presets are standard, zero (standard without the valve number) and compact (a wider
 * thumb, tick margins, fewer segments and glow turned on).
 */
package com.syrerex.common.widgets

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ValveSliderParams(
    val thumbWidth: Dp,
    val tickWidth: Dp,
    val tickMargin: Dp,
    val trackPadding: Dp,
    val valveIconSize: Dp,
    val valveIconMarginEnd: Dp,
    val segmentsBetweenTicks: Int,
    val showGlow: Boolean,
    val showValveNumber: Boolean,
) {
    companion object {
        /**
         * Shared by every preset; because it is not a constructor parameter, copies of a preset
         * cannot change it.
         */
        val sliderWidth: Dp = 408.dp

        val standard =
            ValveSliderParams(
                thumbWidth = 60.dp,
                tickWidth = 10.dp,
                tickMargin = 0.dp,
                trackPadding = 4.dp,
                valveIconSize = 24.dp,
                valveIconMarginEnd = 6.dp,
                segmentsBetweenTicks = 6,
                showGlow = false,
                showValveNumber = true,
            )

        val zero =
            standard.copy(
                showValveNumber = false,
            )

        // Compact parameters: all sizes scaled down by 1.125
        val compact =
            ValveSliderParams(
                thumbWidth = 100.dp.scale,
                tickWidth = 10.dp.scale,
                tickMargin = 5.dp.scale,
                trackPadding = 4.dp.scale,
                valveIconSize = 24.dp.scale,
                valveIconMarginEnd = 6.dp.scale,
                segmentsBetweenTicks = 3,
                showGlow = true,
                showValveNumber = true,
            )

        /**
         * Divides by 1.125, so compact's 100.dp thumb becomes about 88.9.dp and its 10.dp ticks
         * about 8.9.dp; sliderWidth and standard are not scaled.
         */
        private val Dp.scale: Dp
            get() = this / 1.125f
    }
}
