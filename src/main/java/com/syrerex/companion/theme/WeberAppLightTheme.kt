/*
 * Bundles the light app colors with the shared typography, shapes and app dimensions into one
 * theme; every getter returns an existing singleton object.
 */
package com.syrerex.companion.theme

import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.WeberTypography

internal object WeberAppLightTheme : AppThemeInterface {

    override val colors: WeberAppLightColors
        get() = WeberAppLightColors

    override val typography: WeberTypography
        get() = WeberTypography

    override val shapes: WeberShapes
        get() = WeberShapes

    override val dimensions: WeberAppDimensions
        get() = WeberAppDimensions
}
