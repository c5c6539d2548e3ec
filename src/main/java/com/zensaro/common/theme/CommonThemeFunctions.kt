/*
 * Wraps content in a MaterialTheme built from the Weber palettes, typography and shapes, choosing
 * dark or light colors on each call.
 */
@file:JvmName("CommonThemeKt")

package com.zensaro.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

private val darkColors = CommonWeberDarkColors.toColorScheme()
private val lightColors = CommonWeberLightColors.toColorScheme()

@Composable
fun CommonTheme(darkTheme: Boolean? = null, content: @Composable () -> Unit) {
    val isDarkTheme = darkTheme ?: run { isSystemInDarkTheme() }
    // Stores only a non-null choice, which keeps CommonTheme.isDark in line with it; a null
    // argument leaves any stored override as it was.
    darkTheme?.let { CommonTheme.setDarkTheme(it) }
    MaterialTheme(
        colors = when {
            isDarkTheme -> darkColors
            else -> lightColors
        },
        typography = WeberTypography.toTypography(),
        shapes = WeberShapes.toShapes(),
        content = content
    )
}
