/*
 * Builds the rounded border for a sensor tile, painted with a gradient when selected and a flat
 * color otherwise.
 */
package com.zensaro.common.dashboard

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal fun Modifier.sensorTileBorder(
    isSelected: Boolean,
    selectedColors: Pair<Color, Color>,
    disabledColor: Color
): Modifier {
    val borderModifier = if (isSelected) {
        // The first color stays solid across the left half, then blends into the second color over
        // the right half.
        val gradientBrush = Brush.horizontalGradient(
            0.0f to selectedColors.first,
            0.5f to selectedColors.first,
            1.0f to selectedColors.second,
        )
        // Both branches use the same 16 dp corners and take the border width from the tile gap, so
        // selection changes only the paint.
        border(SensorTileHelper.getTileGap(), gradientBrush, RoundedCornerShape(16.dp))
    } else {
        border(SensorTileHelper.getTileGap(), disabledColor, RoundedCornerShape(16.dp))
    }
    return borderModifier
}
