/*
 * Contract for the dark and light theme objects, so AppTheme can switch between them.
 */
package com.syrerex.companion.theme

import com.syrerex.common.theme.CommonShapes
import com.syrerex.common.theme.CommonTypography

internal interface AppThemeInterface {
    val colors: AppColors
    val typography: CommonTypography
    val shapes: CommonShapes
    val dimensions: AppDimensions
}
