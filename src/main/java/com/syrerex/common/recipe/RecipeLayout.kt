/*
 * Places content at the bottom of its space and reports the measured clearance back to the caller.
 * Placement writes the clearance in pixels into remembered state. The next composition reads that
 * state, turns it into dp and hands it to an effect keyed on that value. So the callback runs only
 * after a layout pass, and only when the clearance changes.
 */
package com.syrerex.common.recipe

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Places the content at the bottom of the incoming constraints, [iconOffset] above the bottom edge,
 * and reports the space from the content's top to the bottom edge through [onMeasuredContentClearance].
 */
fun Modifier.alignToBottomWithClearance(
    iconOffset: Dp,
    onMeasuredContentClearance: (Dp) -> Unit,
) = composed {
    // The state stays null until the first placement, so nothing is reported before the content is
    // measured.
    val clearanceState = remember { mutableStateOf<Int?>(null) }
    val clearance   = clearanceState.value
    val clearanceDp = if(clearance == null) null else run {
        @Suppress("UnnecessaryVariable")
        val clearanceSp = clearance
        val density     = LocalDensity.current
        // Pixels divided by density give dp. For example, 152 px at density 2 is 76 dp.
        with(density) { (clearanceSp / density.density).dp }
    }

    LaunchedEffect(clearanceDp) {
        if(clearanceDp != null) {
            onMeasuredContentClearance(clearanceDp)
        }
    }

    this.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        layout(constraints.maxWidth, constraints.maxHeight) {
            // For example, content 120 px tall with a 16 dp offset at density 2 gives 120 + 32 =
            // 152 px. With a maxHeight of 800, the content is placed at y 648.
            val measuredContentClearance  = placeable.measuredHeight + iconOffset.roundToPx()
            val alignedToBottomYOffset    = constraints.maxHeight - measuredContentClearance
            clearanceState.value          = measuredContentClearance
            placeable.placeRelative(0, alignedToBottomYOffset)
        }
    }
}
