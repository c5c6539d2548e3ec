/*
 * Shared widget helpers: modifiers for a focus border, dp-based side padding and a padded, clipped
 * click area, plus a rounded rectangle path, a check of the system animation scales and a
 * conversion of a probe target into graph entries. Each modifier returns the receiver chained with
 * its own layout, drawing or input behaviour.
 */
package com.zensaro.common.widgets

import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.orange
import com.zensaro.common.widgets.graph.TargetTemperatureData
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit

/**
 * Default shape for focusBorder, created once so every call without a shape reuses it.
 */
private val cornerShape = RoundedCornerShape(8.dp)

/**
 * Creates a border around a component when focused.
 * Requires that the focused element is focusable
 */
fun Modifier.focusBorder(shape: Shape = cornerShape): Modifier = composed {
    // Remembered inside composed, so each element using the modifier keeps its own border color.
    val border = remember { mutableStateOf<Color>(Color.Unspecified) }
    Modifier.onFocusChanged {
        // Writing the state recomposes and redraws the border: orange while focused,
        // Color.Unspecified otherwise.
        border.value = if (it.isFocused) orange else Color.Unspecified
    }.border(4.dp, border.value, shape)
}

/**
 * Creates a path with rounded corners defined by [cornerRadius]
 */
fun roundedPath(cornerRadius: Float, size: Size): Path = Path().apply {
    reset()
    // Traces clockwise from the top edge; each corner arc sits in a cornerRadius by cornerRadius
    // box at that corner.
    moveTo(cornerRadius, 0f)
    lineTo(size.width - cornerRadius, 0f)
    // Angles run clockwise from the positive x axis because y grows downward, so 270 is the top of
    // the box; with forceMoveTo false the arc joins the current point by a straight segment.
    arcTo(
        Rect(
            Offset(size.width - cornerRadius, 0f),
            Size(cornerRadius, cornerRadius)
        ),
        270f,
        90f,
        false
    )
    lineTo(size.width, size.height - cornerRadius)
    arcTo(
        Rect(
            Offset(size.width - cornerRadius, size.height - cornerRadius),
            Size(cornerRadius, cornerRadius)
        ),
        0f,
        90f,
        false
    )
    lineTo(size.width - cornerRadius, size.height)
    arcTo(
        Rect(
            Offset(0f, size.height - cornerRadius),
            Size(cornerRadius, cornerRadius)
        ),
        90f,
        90f,
        false
    )
    lineTo(0f, cornerRadius)
    arcTo(
        Rect(Offset(0f, 0f), Size(cornerRadius, cornerRadius)),
        180f,
        90f,
        false
    )
    close()
}


/**
 * Adds [pixels] units of blank space left and right. The internal component will be forced to have size equal
 * to or less than the available width minus that space
 */
fun Modifier.horizontalPadding(pixels: Int): Modifier = this.then(
    Modifier
        .layout { measurable, constraints ->
            val forcedWidth = constraints.offset(horizontal = (-pixels * 2).dp.roundToPx())
            // Example: pixels = 8 at density 2 removes 32 px from both min and max width, clamped
            // at zero, so a 300 px maximum leaves the child at most 268 px.
            val placeable = measurable.measure(forcedWidth)
            // Adds the removed width back and places the child pixels dp in from the left, so the
            // space splits evenly: 16 px per side in the example.
            layout(placeable.width + (pixels * 2).dp.roundToPx(), placeable.height) {
                placeable.place(pixels.dp.roundToPx(), 0)
            }
        }
)

/**
 * Adds [pixels] units of blank space top and bottom. The internal component will be forced to have size equal
 * to or less than the available height minus that space
 */
fun Modifier.verticalPadding(pixels: Int): Modifier = this.then(
    Modifier
        .layout { measurable, constraints ->
            val forcedHeight = constraints.offset(vertical = (-pixels * 2).dp.roundToPx())
            val placeable = measurable.measure(forcedHeight)
            // Same scheme vertically: height shrinks by twice pixels dp for measuring, is added
            // back, and the child moves down by one share.
            layout(placeable.width, placeable.height + (pixels * 2).dp.roundToPx()) {
                placeable.place(0, pixels.dp.roundToPx())
            }
        }
)

/**
 * True when any of the animator, transition or window animation scales is 0; a missing setting
 * reads as 1 and counts as normal motion.
 */
fun Context.isReducedMotion(): Boolean {
    val contentResolver = this.contentResolver
    return Settings.Global.getFloat(
        contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE, 1f
    ) == 0f ||
            Settings.Global.getFloat(
                contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE, 1f
            ) == 0f ||
            Settings.Global.getFloat(
                contentResolver,
                Settings.Global.WINDOW_ANIMATION_SCALE, 1f
            ) == 0f
}

@Preview(showBackground = true)
@Composable
private fun PaddingPreview() {
    // Renders an empty box in the common theme for design previews.
    CommonTheme {
        Box {
            //Empty preview
        }
    }
}

fun Modifier.largerClickable(
    padding: PaddingValues,
    shape: Shape = RoundedCornerShape(0.dp),
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier {
    // Clip comes first so the click ripple stays inside shape, and clickable precedes padding so
    // the padded margin is tappable too.
    return this
        .clip(shape)
        .clickable(enabled, onClickLabel, role, onClick)
        .padding(padding)
}

fun ProbeTargetInfo.targetData(unit: TemperatureUnit, resources: Resources): List<TargetTemperatureData> {
    // No target yields no entries, a single temperature one entry, and a range two entries, min
    // then max.
    return when (val target = this.target) {
        null -> emptyList()
        is Temperature -> listOf(TargetTemperatureData(resources, target, unit))
        is TemperatureRange -> listOf(
            TargetTemperatureData(resources, target.min, unit),
            TargetTemperatureData(resources, target.max, unit)
        )
    }
}
