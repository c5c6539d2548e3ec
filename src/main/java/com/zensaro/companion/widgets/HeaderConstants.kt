/*
 * Holds shared header sizes and a composable icon tint for app bars.
 */
package com.zensaro.companion.widgets

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object HeaderConstants {
    // Standard header dimensions
    val appBarHeight: Dp = 56.dp
    val headerHeight: Dp = 85.dp
    val titleSpacing: Dp = 44.dp

    /**
     * Counted only in totalHeight: 56 + 44 + 56 = 156.dp, without headerHeight.
     */
    private val bottomPadding: Dp = 56.dp

    // Calculated total heights
    val totalHeight: Dp = appBarHeight + titleSpacing + bottomPadding

    /**
     * Read only in composition: current content color with current content alpha.
     */
    val AppBarIconTint: Color
        @Composable
        get() = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
}
