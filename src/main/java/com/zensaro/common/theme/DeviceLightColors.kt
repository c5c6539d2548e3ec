/*
 * Light device palette joining the light base colors with DeviceColors; onSurface is its only
 * override, set to deviceLightOnSurface.
 */
package com.zensaro.common.theme

import androidx.compose.ui.graphics.Color

object DeviceLightColors : WeberLightColors, DeviceColors {
    private val lightPrimary = deviceLightPrimary
    private val lightSecondary = Color.h
    private val lightSurface = deviceLightSurface
    override val onSurface get() = deviceLightOnSurface
}
