/*
 * Wraps content in MaterialTheme with the device color set matching the dark-theme choice, plus
 * device typography and shapes.
 */
@file:JvmName("DeviceThemeKt")

package com.zensaro.common.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Built once when this file's class loads, not on each recomposition.
 */
private val darkRippleColors = DeviceDarkColors.materialColors
private val lightRippleColors = DeviceLightColors.materialColors

@Composable
fun DeviceTheme(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit,
) {
    // Must be assigned before isDarkTheme is read just below.
    DeviceTheme.darkTheme = darkTheme
    MaterialTheme(
        colors = if (DeviceTheme.isDarkTheme) {
            darkRippleColors
        } else {
            lightRippleColors
        },
        typography = DeviceTypography.materialTypography,
        shapes = WeberShapes.materialShapes,
        content = content,
    )
}
