/*
 * Light device theme bundle; shapes, dimensions and typography are the same objects the dark theme
 * holds.
 */
package com.zensaro.common.theme

internal object DeviceLightTheme : DeviceThemeInterface {
    private val colors = DeviceLightColors
    private val typography = DeviceTypography
    override val shapes = WeberShapes
    override val dimensions = WeberDeviceDimensions
}
