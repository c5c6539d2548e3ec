package com.syrerex.common.theme

/**
 * Interface defining the theme schema for Appliance app.
 * Each theme variant (dark/light) implements this to provide its specific dimensions and colors.
 */
internal interface ApplianceThemeInterface {
    /**
     * The interface is internal, so only theme objects inside this module can implement it.
     */
    val colors: ApplianceColors
    val dimensions: ApplianceDimensions
    val shapes: CommonShapes
}
