/*
 * Draws a vertical level meter: a stack of totalCount segment images on a rounded navy background,
 * with the bottom filledCount segments using the filled drawable and the rest using the empty one.
 * The track's size comes from the empty drawable's intrinsic size plus padding and spacing, and is
 * forced on the Box through a layout modifier that ignores incoming constraints. Each segment is
 * placed by hand from its index, so all images share the Box's origin and land at computed
 * offsets. Two previews show sample tracks inside a padded Surface.
 */
package com.syrerex.common.widgets.level

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.NavyBlue
import com.syrerex.common.ui.R
import kotlin.math.roundToInt

@Composable
fun LevelTrack(
    modifier: Modifier = Modifier,
    filledCount: Int,
    totalCount: Int
) {
    val density = LocalDensity.current
    val paddingPx = with(density) { 4.dp.roundToPx() }
    val spacingPx = with(density) { 2.dp.roundToPx() }

    val filledSegment = painterResource(id = R.drawable.x1)
    // Extra shift applied only to filled segments, moving each one 5dp left and 5dp up from the
    // slot an empty segment would occupy.
    val filledSegmentOffset = with(density) {
        IntOffset(-5.dp.roundToPx(), -5.dp.roundToPx())
    }
    val emptySegment = painterResource(id = R.drawable.w1)
    // The empty drawable's size sets the slot pitch for every segment, filled or not.
    val segmentWidth = emptySegment.intrinsicSize.width.roundToInt()
    val segmentHeight = emptySegment.intrinsicSize.height.roundToInt()

    // For example, totalCount 10 gives height 10*segmentHeight + 9*spacingPx + 2*paddingPx. maxOf
    // keeps a zero count from subtracting one spacing.
    val trackConstraints = remember(totalCount) {
        Constraints.fixed(
            width = segmentWidth + (2 * paddingPx),
            height = (segmentHeight * totalCount) +
                    (maxOf(totalCount - 1, 0) * spacingPx) +
                    (2 * paddingPx)
        )
    }

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(NavyBlue)
            .layout { measurable, _ ->
                val placeable = measurable.measure(trackConstraints)
                layout(
                    width = trackConstraints.minWidth,
                    height = trackConstraints.minHeight
                ) {
                    placeable.placeRelative(0, 0)
                }
            }
            .then(modifier)
    ) {
        for (i in 0 until totalCount) {
            // The last filledCount segments are drawn filled
            val isFilled = i >= maxOf(totalCount - filledCount, 0)
            if (isFilled) {
                Image(
                    painter = filledSegment,
                    contentDescription = null,
                    modifier = Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(
                            width = placeable.width,
                            height = placeable.height
                        ) {
                            // Same pitch as an empty segment plus the filled offset; for i = 2 the
                            // y is paddingPx - 5dp + 2 * (segmentHeight + spacingPx).
                            placeable.placeRelative(
                                x = filledSegmentOffset.x + paddingPx,
                                y = paddingPx +
                                        filledSegmentOffset.y +
                                        (i * (segmentHeight + spacingPx))
                            )
                        }
                    }
                )
            } else {
                Image(
                    painter = emptySegment,
                    contentDescription = null,
                    modifier = Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(
                            width = placeable.width,
                            height = placeable.height
                        ) {
                            // Segment i sits i * (segmentHeight + spacingPx) below the top
                            // padding.
                            placeable.placeRelative(
                                x = paddingPx,
                                y = paddingPx + (i * (segmentHeight + spacingPx))
                            )
                        }
                    }
                )
            }
        }
    }
}

@Composable
@Preview
private fun LevelTrackLongPreview() {
    LevelTrackPreview {
        LevelTrack(
            filledCount = 20,
            totalCount = 40
        )
    }
}

@Composable
@Preview
private fun LevelTrackShortPreview() {
    LevelTrackPreview {
        LevelTrack(
            filledCount = 5,
            totalCount = 10
        )
    }
}

@Composable
private fun LevelTrackPreview(content: @Composable () -> Unit) {
    Surface {
        Box(
            modifier = Modifier.padding(CommonTheme.dimensions.contentPadding),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
