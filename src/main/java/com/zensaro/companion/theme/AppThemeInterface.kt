/*
 * Internal contract grouping the colors, typography, shapes and dimensions that a theme object
 * supplies to AppTheme.
 */
package com.zensaro.companion.theme

import com.zensaro.common.theme.CommonShapes
import com.zensaro.common.theme.CommonTypography

internal interface AppThemeInterface {
    val colors: AppColors
    val typography: CommonTypography
    val shapes: CommonShapes
    val dimensions: AppDimensions
}
