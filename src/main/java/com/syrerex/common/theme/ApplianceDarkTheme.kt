package com.syrerex.common.theme

/**
 * Dark theme for Appliance app.
 * Implements the ApplianceThemeInterface to provide dark theme-specific values.
 */
internal object ApplianceDarkTheme : ApplianceThemeInterface {
    /**
     * The type is narrowed to the concrete object, which a val override allows against
     * ApplianceColors.
     */
    override val colors: ApplianceDarkColors = ApplianceDarkColors
    private val typography: ApplianceTypography = ApplianceTypography
    override val dimensions: WeberApplianceDimensions = WeberApplianceDimensions
    override val shapes: WeberShapes = WeberShapes
}
