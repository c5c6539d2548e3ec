package com.zensaro.common.theme

/**
 * Common shape of both device themes, reached through DeviceTheme's getters.
 */
internal interface DeviceThemeInterface {
    val shapes: CommonShapes
    val dimensions: DeviceDimensions
    }
