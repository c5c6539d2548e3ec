/*
 * Defines a shape whose outline is the path roundedRectPath builds from the fixed corner radius
 * and the drawn size, with layout direction and density left unused.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CustomRoundedShape(private val cornerRadius: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(roundedRectPath(cornerRadius, size))
    }
}
