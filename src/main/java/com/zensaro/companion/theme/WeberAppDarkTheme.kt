/*
 * Dark bundle that AppTheme picks when isDarkTheme is true: dark colors, the shared typography and
 * shapes, and WeberAppDimensions.
 */
package com.zensaro.companion.theme

import com.zensaro.common.theme.WeberShapes
import com.zensaro.common.theme.WeberTypography

internal object WeberAppDarkTheme : AppThemeInterface {
    override val colors = WeberAppDarkColors
    override val typography = WeberTypography
    override val shapes = WeberShapes
    override val dimensions = WeberAppDimensions
}
