/*
 * Internal contract through which DeviceTheme reads a theme's shapes and dimensions.
 */
package com.zensaro.common.theme
import com.syrerex.common.theme.CommonShapes

internal interface DeviceThemeInterface {
    val shapes: CommonShapes
    val dimensions: DeviceDimensions
    }
