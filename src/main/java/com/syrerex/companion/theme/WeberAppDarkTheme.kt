/*
 * Dark bundle that AppTheme selects when isDark is true; it narrows each property to a singleton
 * and pairs dark colours with the shared Weber shapes and typography.
 */
package com.syrerex.companion.theme

import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.WeberTypography

internal object WeberAppDarkTheme : AppThemeInterface {
    override val colors: WeberAppDarkColors
        get() = WeberAppDarkColors

    override val dimensions: WeberAppDimensions
        get() = WeberAppDimensions

    override val shapes: WeberShapes
        get() = WeberShapes

    override val typography: WeberTypography
        get() = WeberTypography
}
