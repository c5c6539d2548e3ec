/*
 * Picks the Weber dark or light theme again on every read and exposes that theme's colors,
 * dimensions, shapes and typography to composables.
 */
package com.syrerex.common.theme

import androidx.compose.runtime.Composable

object CommonTheme : BaseTheme {

    private val theme: CommonThemeInterface
        /**
         * isDark comes from BaseTheme: a stored override if set, otherwise the system setting, so
         * these getters can only be read inside composition.
         */
        @Composable get() = when {
            isDark -> WeberDarkTheme
            else -> WeberLightTheme
        }

    val colors: CommonColors
        @Composable get() = theme.colors
    val dimensions: CommonDimensions
        @Composable get() = theme.dimensions
    val shapes: CommonShapes
        @Composable get() = theme.shapes
    val typography: CommonTypography
        @Composable get() = theme.typography

    // Other names the callers read the same values under.
    val dimens: CommonDimensions
        @Composable get() = dimensions
    val spacing: CommonDimensions
        @Composable get() = dimensions

    @Composable
    fun useDarkTheme(): Boolean = isDark
}
