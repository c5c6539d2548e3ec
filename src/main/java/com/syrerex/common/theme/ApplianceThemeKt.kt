/*
 * Sets the dark-mode override, then wraps content in MaterialTheme with one of two palettes built
 * once when the file loads.
 */
@file:JvmName("ApplianceThemeKt")

package com.syrerex.common.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

private val darkPalette = ApplianceDarkColors.createPalette()
private val lightPalette = ApplianceLightColors.createPalette()

@Composable
fun ApplianceTheme(
    darkTheme: Boolean? = null,
    content: @Composable () -> Unit,
) {
    // Assigned before the palette below is chosen from ApplianceTheme.isDark.
    ApplianceTheme.globalDark = darkTheme
    // isDark uses globalDark when it is non-null, else the system dark setting.
    MaterialTheme(
        colorScheme = if (ApplianceTheme.isDark) {
            darkPalette
        } else {
            lightPalette
        },
        content = content,
    )
}
