/*
 * Pairs the dark Weber colors with the typography, shapes and dimensions that WeberLightTheme also
 * uses.
 */
package com.syrerex.common.theme

internal object WeberDarkTheme : CommonThemeInterface {
    override val colors: CommonColors = CommonWeberDarkColors
    override val typography: CommonTypography = WeberTypography
    override val shapes: CommonShapes = WeberShapes
    override val dimensions: CommonDimensions = WeberCommonDimensions
}
