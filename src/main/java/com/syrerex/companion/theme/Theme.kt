package com.syrerex.companion.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.WeberTypography

/**
 * Built once per process and shared across compositions instead of being rebuilt on recomposition.
 */
private val darkColorScheme = WeberAppDarkColors.toColorScheme()
private val lightColorScheme = WeberAppLightColors.toColorScheme()

@Composable
fun AppTheme(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit
) {
    // an explicit choice is handed on to AppTheme, otherwise the common theme decides
    val isDarkTheme = darkTheme?.also {
        AppTheme.setDarkTheme(it)
    } ?: !CommonTheme.colors.isLight

    // A null darkTheme means dark whenever the common palette is not light.
    val colors = if (isDarkTheme) {
        darkColorScheme
    } else {
        lightColorScheme
    }

    MaterialTheme(
        colorScheme = colors,
        typography = WeberTypography.toTypography(),
        shapes = WeberShapes.roundedShape,
        content = content
    )
}
