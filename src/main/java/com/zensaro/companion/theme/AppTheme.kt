/*
 * Gives composables the current theme's colors, typography, shapes and dimensions. Each one is
 * read from the dark or light theme object, chosen by isDarkTheme.
 */
package com.zensaro.companion.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.zensaro.common.theme.BaseTheme
import com.zensaro.common.theme.CommonShapes
import com.zensaro.common.theme.CommonTypography

object AppTheme : BaseTheme {
    /**
     * Worked out again on every read, so a change in isDarkTheme shows up on the next
     * recomposition. It only reads state, so it is a read-only composable.
     */
    private val appThemeHandle: AppThemeInterface
        @ReadOnlyComposable
        @Composable
        get() {
            return if (isDarkTheme()) WeberAppDarkTheme else WeberAppLightTheme
        }

    val colors: AppColors
        @ReadOnlyComposable @Composable get() = appThemeHandle.colors

    val typography: CommonTypography
        @ReadOnlyComposable @Composable get() = appThemeHandle.typography

    val shapes: CommonShapes
        @ReadOnlyComposable @Composable get() = appThemeHandle.shapes

    val dimensions: AppDimensions
        @ReadOnlyComposable @Composable get() = appThemeHandle.dimensions
}
