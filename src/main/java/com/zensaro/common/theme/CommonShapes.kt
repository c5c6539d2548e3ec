package com.zensaro.common.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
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

    /**
     * Material's large slot gets shapeNone, with square corners, so shapeLarge is reached only
     * through this interface.
     */
    fun toShapes(): Shapes {
        return Shapes(
            small = shapeSmall,
            medium = shapeMedium,
            large = shapeNone
        )
    }
}
