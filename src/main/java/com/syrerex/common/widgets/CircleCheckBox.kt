/*
 * Draws a round checkbox on a Canvas. It reads the box, border and check-mark colours from
 * CheckboxColors for the current enabled and checked state, then paints a filled circle, a ring
 * and a check-mark path in that order. Clicks are handled only when a change callback is given.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

/**
 * A round checkbox: a filled circle with a check mark while [checked], an empty ring otherwise,
 * coloured by [colors]. With a null [onCheckedChange] it only shows the state, and the row around
 * it takes the click.
 */
@Composable
fun CircleCheckBox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: CheckboxColors = CircleCheckboxDefaults.primaryColors,
) {
    val state = ToggleableState(checked)
    val boxColor by colors.boxColor(enabled, state)
    val borderColor by colors.borderColor(enabled, state)
    val checkmarkColor by colors.checkmarkColor(state)
    // Without a callback no toggleable semantics are added, so this box exposes no checkbox role
    // of its own.
    val toggleModifier = if (onCheckedChange != null) {
        Modifier.toggleable(checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange)
    } else {
        Modifier
    }
    // padding sits outside size, so the drawing area is 20dp inside a 24dp footprint.
    Canvas(modifier.then(toggleModifier).padding(2.dp).size(20.dp)) {
        val strokeWidth = 2.dp.toPx()
        drawCircle(boxColor)
        // The radius is reduced by half the stroke so the ring stays inside the canvas: at 20dp
        // the radius is 9dp and the 2dp ring spans 8dp to 10dp from the centre.
        drawCircle(borderColor, radius = (size.minDimension - strokeWidth) / 2, style = Stroke(strokeWidth))
        // The path is built and drawn in both states, so the colour checkmarkColor returns decides
        // whether it shows. At 20dp the fractions put its points at about (5.4, 10.4), (8.8, 13.6)
        // and (14.8, 7.2) dp.
        val check = Path().apply {
            moveTo(size.width * 0.27f, size.height * 0.52f)
            lineTo(size.width * 0.44f, size.height * 0.68f)
            lineTo(size.width * 0.74f, size.height * 0.36f)
        }
        drawPath(check, checkmarkColor, style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}
