/*
 * Supplies the light palette's gradient arrays and brand colors on top of LightColors. Values come
 * from DonutStyle and the Brand constants, exactly as in WeberDarkColors.
 */
package com.zensaro.common.theme

import com.zensaro.common.widgets.donut.DonutStyle

// Members not overridden here keep the defaults of LightColors.
internal interface WeberLightColors: LightColors {
  /**
   * Each getter reads DonutStyle again on every access. Changing DonutStyle therefore changes both
   * light and dark palettes together.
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
