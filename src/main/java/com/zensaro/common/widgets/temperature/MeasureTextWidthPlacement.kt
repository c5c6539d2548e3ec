package com.zensaro.common.widgets.temperature

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

/**
 * Places the measured content at the origin of the layout.
 */
private class MeasureTextWidthPlacement(
    private val placeable: Placeable,
) : (PlacementScope) -> Unit {
    /**
     * Call only during the placement pass, after the placeable has been measured.
     */
    override fun invoke(scope: PlacementScope) {
        with(scope) {
            // The content sits at (0, 0) with no offset.
            placeable.place(0, 0)
        }
    }
}
