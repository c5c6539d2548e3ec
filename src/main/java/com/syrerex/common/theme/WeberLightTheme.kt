/*
 * Binds the light Weber colors to the same typography, shapes and dimensions that WeberDarkTheme
 * uses.
 */
package com.syrerex.common.theme

internal object WeberLightTheme : CommonThemeInterface {
    override val colors: CommonColors = CommonWeberLightColors
    override val typography: CommonTypography = WeberTypography
    override val shapes: CommonShapes = WeberShapes
    override val dimensions: CommonDimensions = WeberCommonDimensions
}
