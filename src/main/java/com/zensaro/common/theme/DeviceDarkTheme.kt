/*
 * Dark device theme bundle whose shapes and dimensions are the same objects the light theme uses.
 */
package com.zensaro.common.theme

internal object DeviceDarkTheme : DeviceThemeInterface {
    private val colors = DeviceDarkColors
    private val typography = DeviceTypography
    override val shapes = WeberShapes
    override val dimensions = WeberDeviceDimensions
}
