/*
 * The four parts a theme supplies, read together by CommonTheme.
 */
package com.syrerex.common.theme

interface CommonThemeInterface {
    val colors: CommonColors
    val dimensions: CommonDimensions
    val shapes: CommonShapes
    val typography: CommonTypography
}
