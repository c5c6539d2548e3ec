/*
 * Supplies the app's corner shapes: four base radii, role names that forward to them, and a
 * conversion into the Material Shapes set that a MaterialTheme takes. The role getters read the
 * base getters on each access, so an implementer that overrides one base shape changes every role
 * built on it.
 */
package com.syrerex.common.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface CommonShapes {
    val shapeNone: CornerBasedShape
        get() = RoundedCornerShape(0.dp)
    val shapeSmall: CornerBasedShape
        get() = RoundedCornerShape(4.dp)
    val shapeMedium: CornerBasedShape
        get() = RoundedCornerShape(8.dp)
    val shapeLarge: RoundedCornerShape
        get() = RoundedCornerShape(16.dp)

    // The shapes the widgets ask for by role.
    val small: CornerBasedShape
        get() = shapeSmall
    val medium: CornerBasedShape
        get() = shapeMedium
    val large: CornerBasedShape
        get() = shapeLarge
    val card: Shape
        get() = shapeLarge
    val button: Shape
        get() = shapeMedium
    val tile: Shape
        get() = shapeMedium
    val defaultShape: Shape
        get() = shapeMedium

    /** The corner radius of the rounded cards and shadows. */
    val roundedShape: Dp
        get() = 8.dp

    /**
     * Material's small and medium slots get the 4 dp and 8 dp shapes, and its large slot gets the
     * zero-radius one.
     */
    fun toShapes(): Shapes {
        return Shapes(
            small = shapeSmall,
            medium = shapeMedium,
            large = shapeNone
        )
    }
}
