package com.zensaro.common.theme

/**
 * Adds nothing to CommonDimensions; serves as DeviceThemeInterface's dimensions type.
 */
interface DeviceDimensions : CommonDimensions {
}
