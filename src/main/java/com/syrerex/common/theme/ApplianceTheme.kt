package com.syrerex.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Main theme object for Appliance app.
 * Provides access to theme values based on current theme (dark or light).
 */
object ApplianceTheme : BaseTheme {
    /**
     * Gets the current theme implementation based on dark theme state.
     */
    private val currentTheme:  ApplianceThemeInterface
        /**
         * This can only be called during composition, because isDark may read isSystemInDarkTheme.
         * The variant is chosen again on every read.
         */
        @Composable
        @ReadOnlyComposable
        get() = if (isDark) ApplianceDarkTheme else ApplianceLightTheme

    /**
     * Gets the appropriate colors based on whether dark theme is enabled.
     */
    val colors: ApplianceColors
        @Composable
        @ReadOnlyComposable
        get() = currentTheme.colors

    /**
     * Gets the current dimensions based on dark theme state.
     */
    val dimensions: ApplianceDimensions
        /**
         * Both variants return the same dimensions and shapes objects, so only colors depend on
         * isDark.
         */
        @Composable
        @ReadOnlyComposable
        get() = currentTheme.dimensions

    /**
     * Gets the current shapes based on dark theme state.
     */
    val shapes: CommonShapes
        @Composable
        @ReadOnlyComposable
        get() = currentTheme.shapes

}
