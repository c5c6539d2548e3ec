/*
 * Gives the app's colours, typography, shapes and dimensions, each read through appThemeHandle
 * from the dark or light theme object.
 */
package com.syrerex.companion.theme

import androidx.compose.runtime.Composable
import com.syrerex.common.theme.BaseTheme
import com.syrerex.common.theme.CommonShapes
import com.syrerex.common.theme.CommonTypography

object AppTheme : BaseTheme {
    @get:Composable
    val colors: AppColors
        get() =  appThemeHandle.colors

    @get:Composable
    val typography: CommonTypography
        get() = appThemeHandle.typography

    @get:Composable
    val shapes: CommonShapes
        get() = appThemeHandle.shapes

    @get:Composable
    val dimensions: AppDimensions
        get() = appThemeHandle.dimensions

    /**
     * Picked again on every read: WeberAppDarkTheme when isDark is true, otherwise
     * WeberAppLightTheme. Because it is composable, it can be read only during composition.
     */
    private val appThemeHandle: AppThemeInterface
        @Composable
        get() = if (isDark) WeberAppDarkTheme else WeberAppLightTheme
}
