/*
 * Bundles the light palette, shared typography and shapes, and app dimensions into one internal
 * AppThemeInterface object.
 */
package com.zensaro.companion.theme

import com.zensaro.common.theme.WeberShapes
import com.zensaro.common.theme.WeberTypography

internal object WeberAppLightTheme : AppThemeInterface {
    /**
     * The same object fills both WeberLightColors and AppColors roles.
     */
    override val colors = WeberAppLightColors
    override val typography = WeberTypography
    override val shapes = WeberShapes
    override val dimensions = WeberAppDimensions
}
