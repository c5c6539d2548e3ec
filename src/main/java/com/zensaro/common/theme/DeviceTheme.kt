/*
 * Chooses the dark or light device theme on every call from the inherited isDarkTheme flag and
 * returns its dimensions or shapes; the read-only composable getters emit no UI.
 */
package com.zensaro.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object DeviceTheme : BaseTheme {

    @Composable
    @ReadOnlyComposable
    private fun resolveTheme(): DeviceThemeInterface =
        if (isDarkTheme) {
            DeviceDarkTheme
        } else {
            DeviceLightTheme
        }

    @Composable
    @ReadOnlyComposable
    fun getDimensions(): DeviceDimensions {
        val theme = resolveTheme()
        return theme.dimensions
    }

    @Composable
    @ReadOnlyComposable
    fun getShapes(): CommonShapes {
        val theme = resolveTheme()
        return theme.shapes
    }
}
