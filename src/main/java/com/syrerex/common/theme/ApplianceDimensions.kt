package com.syrerex.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Appliance-specific dimensions.
 * Extends CommonDimensions with additional appliance-specific properties.
 */
interface ApplianceDimensions : CommonDimensions {
    /**
     * These are fixed defaults that implementations may override.
     */
    val panelHeight: Dp get() = 464.dp
    val panelPadding: Dp get() = 16.dp
    val cardWidth: Dp get() = 464.dp
}
