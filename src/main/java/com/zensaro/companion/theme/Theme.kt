/*
 * Wraps content in a MaterialTheme that uses the app's dark or light palette together with the
 * shared typography and shapes. A null darkTheme follows the common theme's isLight flag.
 */
package com.zensaro.companion.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.WeberShapes
import com.zensaro.common.theme.WeberTypography

@Composable
fun AppTheme(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit
) {
    // Without an explicit choice follow the common theme; an explicit choice is remembered on AppTheme
    val useDarkTheme = if (darkTheme == null) {
        !CommonTheme.colors.isLight
    } else {
        // Set during composition, so a later call with null leaves the last override in place.
        AppTheme.darkThemeOverride = darkTheme
        darkTheme
    }

    MaterialTheme(
        colors = if (useDarkTheme) darkColors else lightColors,
        typography = WeberTypography.toMaterialTypography(),
        shapes = WeberShapes.toMaterialShapes(),
        content = content
    )
}

/**
 * Converted once when the file is initialized, not on each call.
 */
private val darkColors = WeberAppDarkColors.toMaterialColors()
private val lightColors = WeberAppLightColors.toMaterialColors()
