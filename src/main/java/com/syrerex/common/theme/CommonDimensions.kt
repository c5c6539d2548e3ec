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
}
