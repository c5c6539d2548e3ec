/*
 * Immutable configuration for TemperatureSlider: unit, integer bounds, starting value, step and
 * font size, which defaults to 116 sp.
 */
package com.syrerex.common.widgets.slider

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syrerex.model.TemperatureUnit

data class TemperatureSliderSettings(
  val unit: TemperatureUnit,
  val minTemp: Int,
  val maxTemp: Int,
  val initialTemp: Int,
  val stepTemp: Int,
  val fontSize: TextUnit = 116.sp,
) {
  companion object
}
