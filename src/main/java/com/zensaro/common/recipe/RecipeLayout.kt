/*
 * Modifier that fills the incoming max constraints, places its content at the bottom so a
 * clearance gap stays below it, and reports the occupied height in Dp. The height is recorded
 * during placement and converted with the current density. It is delivered through a
 * LaunchedEffect keyed on that value, so the callback fires once per distinct height rather than
 * on every layout pass.
 */
package com.zensaro.common.recipe

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Pins the content to the bottom of the available space and reports how much
// vertical room it takes up, including the extra clearance.
fun Modifier.bottomRecipeActions(
    clearanceHeight: Dp,
    onMeasuredContentClearance: (Dp) -> Unit
) = composed {
    // The value stays null until the first placement, so nothing is reported before measurement.
    val heightPx = remember { mutableStateOf<Int?>(null) }
    val heightDp = heightPx.value?.let { it / LocalDensity.current.density }?.dp
    LaunchedEffect(heightDp) {
        if (heightDp != null) onMeasuredContentClearance(heightDp)
    }
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val clearanceHeightPx = clearanceHeight.roundToPx()
        layout(constraints.maxWidth, constraints.maxHeight) {
            // Example: content 120 px tall plus 24 px of clearance in a 1000 px box gives 144,
            // placed at y = 856; at density 2.0 that reports 72 dp.
            val heightPxValue = placeable.height + clearanceHeightPx
            heightPx.value = heightPxValue
            placeable.placeRelative(0, constraints.maxHeight - heightPxValue)
        }
    }
}
