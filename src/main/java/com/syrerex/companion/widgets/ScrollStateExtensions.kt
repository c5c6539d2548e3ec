/*
 * Turns a ScrollState's pixel offset into a fraction from 0 to 1 of a chosen scroll distance,
 * returned as Compose State. rememberProgressToAppBarHeight fixes that distance to
 * HeaderConstants.topBarHeight. rememberProgressTo converts the Dp distance to pixels with the
 * current density and wraps scrollFraction in derivedStateOf. The preview attaches the state to a
 * scrolling column and fades a title by the progress.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.PreviewHint
import com.syrerex.companion.util.HeaderConstants

/**
 *  returns a relative progress of the scroll state in [0, 1],
 *  measured against the app bar height
 */
@Composable
fun ScrollState.rememberProgressToAppBarHeight(): State<Float> {
    return rememberProgressTo(HeaderConstants.topBarHeight)
}

/**
 *  returns a relative progress of the scroll state in [0, 1]
 *
 * @param maxHeight the scroll distance at which the progress reaches 1
 */
@Composable
fun ScrollState.rememberProgressTo(maxHeight: Dp): State<Float> {

    val density = LocalDensity.current
    // The pixel distance is cached per density and maxHeight. coerceAtLeast(1f) stops a zero or
    // negative height from causing a division by zero: 0.dp becomes 1px, so any scroll of 1px or
    // more reads as full progress.
    val maxHeightPx = remember(density, maxHeight) {
        with(density) { maxHeight.toPx() }.coerceAtLeast(1f)
    }

    // Keyed on maxHeightPx, so a new distance builds a new derived state. derivedStateOf reads
    // ScrollState.value and recomputes while scrolling, but readers are notified only when the
    // clamped fraction changes. Past the full distance it stays at 1.
    return remember(maxHeightPx) {
        derivedStateOf {
            scrollFraction(maxHeightPx)
        }
    }
}


/**
 * For example, at density 2 a distance of 56.dp is 112px. A value of 56 gives 0.5, and a value of
 * 300 gives 1 after clamping.
 */
private fun ScrollState.scrollFraction(maxHeight: Float): Float {
    // Negative offsets are clamped to 0, so the fraction never drops below 0 before the final
    // coerceIn.
    val scrollAmount = value.toFloat().coerceAtLeast(0f)
    return  (scrollAmount / maxHeight).coerceIn(0f, 1f)
}

@Preview
@Composable
private fun ScrollProgressPreview() {
    val scrollState = rememberScrollState()
    val progress by scrollState.rememberProgressToAppBarHeight()
    MaterialTheme {
        Surface {
            Column {
                PreviewHint("Enable Interactive Mode to see this Preview in action.")
                AppBar("App Bar Title", progress) {}
                // This column owns scrollState, so scrolling it drives the progress read by the
                // app bar and the title.
                Column(Modifier.verticalScroll(scrollState)) {
                    // The title's alpha is 1 - progress, so it fades out fully once the scroll
                    // reaches the app bar height.
                    Text(
                        "Content Title",
                        Modifier.alpha(1f - progress),
                        style = CommonTheme.typography.title
                    )
                    Text("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas aliquam ultricies enim quis tempor. Sed eu erat erat. Sed ut sollicitudin lectus, nec pretium turpis. Donec bibendum cursus ullamcorper. Fusce ut nunc vehicula, maximus ante at, viverra magna. Phasellus sollicitudin justo mauris. Vestibulum vitae interdum urna, in tempor dui. Integer sit amet hendrerit diam, fringilla sodales turpis. Aliquam elementum tellus sapien. Donec sit amet gravida nulla. Cras nec sapien mattis, iaculis libero quis, rhoncus lacus. Proin varius sapien quis lectus imperdiet vehicula. Phasellus ultrices augue nec auctor fermentum. Cras ultrices molestie turpis vel luctus. Curabitur suscipit velit vel interdum dignissim.")
                }
            }
        }
    }
}
