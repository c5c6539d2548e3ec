package com.syrerex.companion.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.WeberTypography

/**
 * Built once per process and shared across compositions instead of being rebuilt on recomposition.
 */
private val darkColorScheme = WeberAppDarkColors.createPalette()
private val lightColorScheme = WeberAppLightColors.createPalette()

@Composable
fun AppTheme(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit
) {
    // an explicit choice is handed on to AppTheme, otherwise the common theme decides
    val isDarkTheme = darkTheme?.also {
        AppTheme.globalDark = it
    } ?: !CommonTheme.colors.isLight

    // A null darkTheme means dark whenever the common palette is not light.
    val colors = if (isDarkTheme) {
        darkColorScheme
    } else {
        lightColorScheme
    }

    MaterialTheme(
        colorScheme = colors,
        // The material3 slots take the same styles and shapes that the common theme's
        // toTypography() and toShapes() hand to the material ones.
        typography = Typography(
            headlineLarge = WeberTypography.headlineLarge,
            titleLarge = WeberTypography.titleLarge,
            titleMedium = WeberTypography.titleMedium,
            titleSmall = WeberTypography.titleSmall,
            bodyLarge = WeberTypography.bodyLarge,
            bodyMedium = WeberTypography.bodyMedium,
            bodySmall = WeberTypography.bodySmall,
            labelLarge = WeberTypography.labelLarge,
            labelMedium = WeberTypography.labelMedium,
        ),
        shapes = Shapes(
            small = WeberShapes.shapeSmall,
            medium = WeberShapes.shapeMedium,
            large = WeberShapes.shapeNone,
        ),
        content = content
    )
}
