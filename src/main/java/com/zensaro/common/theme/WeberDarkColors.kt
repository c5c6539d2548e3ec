/*
 * Supplies the dark palette's chart gradients and brand colors on top of DarkColors. The six
 * position and color arrays come from DonutStyle, and the four brand values come from the shared
 * BrandPrimary to BrandQuaternary constants.
 */
package com.zensaro.common.theme

import com.zensaro.common.widgets.donut.DonutStyle

// Members not overridden here keep the defaults of DarkColors.
internal interface WeberDarkColors: DarkColors {
  /**
   * These are getters, not stored fields, so each read returns what DonutStyle holds at that
   * moment. The light palette reads the same sources.
   */
  override val temperaturePositions: FloatArray
  get() = DonutStyle.temperaturePositions
  
  override val temperatureColors: IntArray
  get() = DonutStyle.temperatureColors
  
  override val texturePositions: FloatArray
  get() = DonutStyle.texturePositions
  
  override val textureColors: IntArray
  get() = DonutStyle.textureColors
  
  override val timerPositions: FloatArray
  get() = DonutStyle.timerPositions
  
  override val timerColors: IntArray
  get() = DonutStyle.timerColors
  
  override val brandPrimary: Long
  get() = BrandPrimary
  
  override val brandSecondary: Long
  get() = BrandSecondary
  
  override val brandTertiary: Long
  get() = BrandTertiary
  
  override val brandQuaternary: Long
  get() = BrandQuaternary
}
