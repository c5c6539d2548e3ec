package com.zensaro.common.theme
import com.syrerex.common.theme.WeberShapes

/**
 * Shares shapes and dimensions with DeviceLightTheme; only colors differ.
 */
internal object DeviceDarkTheme : DeviceThemeInterface {
    private val colors = DeviceDarkColors
    private val typography = DeviceTypography
    override val shapes = WeberShapes
    override val dimensions = WeberDeviceDimensions
}
