/*
 * Supplies a Compose Shape whose outline is a rounded rectangle, built from a fixed corner radius
 * and the size Compose passes in.
 */
package com.zensaro.common.widgets

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CustomRoundedShape (private val cornerRadius: Float) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Layout direction and density are not used, so the same radius applies in both directions
        // and at every density.
        val roundedRect = cornerRadius.toRoundRect(size)
        return Outline.Rounded(roundedRect)
    }
}
