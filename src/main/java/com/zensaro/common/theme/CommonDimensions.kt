/*
 * Default spacing and size values in dp; each getter returns its own constant, so implementers can
 * override any one of them independently.
 */
package com.zensaro.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface CommonDimensions {
    val paddingLarge: Dp
        get() = 24.dp
    val paddingSmall: Dp
        get() = 8.dp
    val cornerRadiusSmall: Dp
        get() = 10.dp
    val maxWidth: Dp
        get() = 320.dp
    val minWidth: Dp
        get() = 120.dp
    val padding: Dp
        get() = 16.dp
    val appBarHeight: Dp
        get() = 56.dp
    val iconSize: Dp
        get() = 95.dp
    val spacing: Dp
        get() = 8.dp
    /**
     * spacing, spacingSmall and spacingXSmall are all 8 dp but are separate getters, so changing
     * one leaves the others as they are.
     */
    val spacingSmall: Dp
        get() = 8.dp
    val spacingMedium: Dp
        get() = 12.dp
    val spacingXSmall: Dp
        get() = 8.dp
}
