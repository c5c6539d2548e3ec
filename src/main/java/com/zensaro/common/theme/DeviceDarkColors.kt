/*
 * Dark device palette joining the dark base colors with DeviceColors, overriding only onSurface.
 */
package com.zensaro.common.theme

object DeviceDarkColors : WeberDarkColors, DeviceColors {
    private val darkPrimary = deviceArchitectBrown
    private val darkSecondary = deviceBlue
    private val darkSurface = neutral
    override val onSurface get() = deviceDarkOnSurface
}
