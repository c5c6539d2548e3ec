package com.syrerex.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Interface defining dimension values for the app.
 * Each theme variant implements this to provide its specific dimensions.
 */
interface CommonDimensions {
    /**
     * Each getter builds its value on every read and can be overridden per theme. spacing8,
     * spacingEight, spacingTiny8 and spacingSmall8 all default to 8.dp but can diverge
     * independently.
     */
    val spacing56: Dp
        get() = 56.dp
    val spacing95: Dp
        get() = 95.dp
    val spacing12: Dp
        get() = 12.dp
    val spacing8: Dp
        get() = 8.dp
    val spacing24: Dp
        get() = 24.dp
    val spacing32: Dp
        get() = 32.dp
    val spacing10: Dp
        get() = 10.dp
    val spacingEight: Dp
        get() = 8.dp
    val spacing320: Dp
        get() = 320.dp
    val spacing48: Dp
        get() = 48.dp
    val spacingTiny8: Dp
        get() = 8.dp
    val spacing16: Dp
        get() = 16.dp
    val spacingSmall8: Dp
        get() = 8.dp

    // The spacings the widgets ask for by role; each follows one of the values above.
    val spacingTiny: Dp get() = 4.dp
    val spacingXS: Dp get() = spacingTiny8
    val spacingExtraSmall: Dp get() = spacingXS
    val spaceXS: Dp get() = spacingXS
    val spacingS: Dp get() = spacingSmall8
    val spacingBase: Dp get() = spacing8
    val spacing: Dp get() = spacing8
    val small: Dp get() = spacing8
    val spacingM: Dp get() = spacing16
    val medium: Dp get() = spacing16
    val spaceL: Dp get() = spacing24
    val spacingXXL: Dp get() = spacing32
    val padding: Dp get() = spacing16
    val contentPadding: Dp get() = spacing16
    val screenPadding: Dp get() = spacing16
    val cardPadding: Dp get() = spacing16
    val horizontalPadding: Dp get() = spacing16
    val sidePaddingHorizontal: Dp get() = spacing16
    val verticalPadding: Dp get() = spacing12
    val spacerHeight: Dp get() = spacing16
    val itemSpacing: Dp get() = spacing8
    val cardSpacing: Dp get() = spacing12
    val sectionSpacing: Dp get() = spacing24
    val cornerRadius: Dp get() = spacing12
    val cornerRadiusSmall: Dp get() = spacing10
    val cornerRadiusLarge: Dp get() = spacing24
    val cardCornerRadius: Dp get() = spacing12
    val cardElevation: Dp get() = 2.dp
    val listHeaderStartOffset: Dp get() = spacing16
    val headerWidth: Dp get() = spacing320

    // The spacings the app's screens ask for by role.
    val defaultPadding: Dp get() = spacing16
    val defaultSpacing: Dp get() = spacing16
    val spacingXL: Dp get() = spacing24
    val spacingXSS: Dp get() = spacingTiny
    val horizontalSmall: Dp get() = spacing8
    val verticalSpacing: Dp get() = spacing16
    val titleSpacing: Dp get() = spacing8
    val cardVerticalPadding: Dp get() = spacing12
    val dividerPadding: Dp get() = spacing16
    val dividerThickness: Dp get() = 1.dp
    val menuOptionHeight: Dp get() = spacing56
    val searchBarEndPadding: Dp get() = spacing8

    // The cook graph's timer rows, in dp as the chart code takes them.
    val timerRowHeight: Float get() = 20f
    val timerRowSpacing: Float get() = 4f
}
