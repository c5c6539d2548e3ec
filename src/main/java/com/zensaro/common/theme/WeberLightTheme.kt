/*
 * Pairs the light color set with the typography, shapes and dimensions that WeberDarkTheme also
 * uses.
 */
package com.zensaro.common.theme

internal object WeberLightTheme : CommonThemeInterface {
  override val colors: CommonColors = CommonWeberLightColors
  
  override val typography: CommonTypography = WeberTypography
  
  override val shapes: CommonShapes = WeberShapes
  
  override val dimensions: CommonDimensions = WeberCommonDimensions
}
