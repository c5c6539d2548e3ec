/*
 * Immutable settings for an intensity slider: its bounds, starting level and step.
 */
package com.syrerex.common.widgets.slider

import com.syrerex.model.SimpleIntensity

data class IntensitySliderSettings(
  val minLevel: SimpleIntensity,
  val maxLevel: SimpleIntensity,
  val initialLevel: SimpleIntensity,
  val stepLevel: Int
) {
  companion object
}
