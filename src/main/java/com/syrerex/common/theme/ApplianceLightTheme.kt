package com.syrerex.common.theme

/**
 * Light theme for Appliance app.
 * Implements the ApplianceThemeInterface to provide light theme-specific values.
 */
internal object ApplianceLightTheme : ApplianceThemeInterface {
    /**
     * The type is narrowed to the concrete object, which a val override allows against
     * ApplianceColors.
     */
    override val colors: ApplianceLightColors = ApplianceLightColors
    private val typography: ApplianceTypography = ApplianceTypography
    override val dimensions: WeberApplianceDimensions = WeberApplianceDimensions
    override val shapes: WeberShapes = WeberShapes
}
