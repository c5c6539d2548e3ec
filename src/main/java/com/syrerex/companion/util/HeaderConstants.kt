/*
 * Holds shared header sizes and the app bar icon tint, which is read inside composition so it
 * follows the surrounding content color and alpha.
 */
package com.syrerex.companion.util

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.LocalContentAlpha

object HeaderConstants {
    // Core dimensions
    val topBarHeight = 56.dp
    val headerHeight = 85.dp
    val iconSize = 44.dp
    /**
     * This value is private but still counted in totalHeaderHeight: 56 + 44 + 80 = 180.dp.
     */
    private val expandedHeight = 80.dp

    // Derived dimensions
    val totalHeaderHeight = topBarHeight + iconSize + expandedHeight

    val AppBarIconTint: Color
        @Composable
        get() = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
}
