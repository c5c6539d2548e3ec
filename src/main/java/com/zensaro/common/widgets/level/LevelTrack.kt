/*
 * Draws a vertical level meter: a column of segment images on a rounded card background, with the
 * bottom segments swapped for a character image. Sizes come from the segment drawable's intrinsic
 * pixel size plus dp padding and gaps, converted with the current density. The outer layout step
 * forces the track to one fixed size. Each child's own layout step then places its image by its
 * row index. Private previews wrap the track in the common theme and a padded surface.
 */
package com.zensaro.common.widgets.level

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.backgroundCard
import com.zensaro.common.ui.R

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * @param level the number of segments, counted from the bottom, that are drawn with the
 * character image instead of the plain segment image.
 * @param segments the number of segments in the level track
 */
@Composable
fun LevelTrack(
    modifier: Modifier = Modifier,
    level: Int,
    segments: Int
) {

    val horizontalPaddingDp = 4.dp
    val verticalGapDp = 2.dp
    // Rounded to whole pixels once, so the track size and every child offset use the same values.
    // The horizontal padding also serves as the top and bottom inset.
    val horizontalPadding = with(LocalDensity.current) { (horizontalPaddingDp).roundToPx() }
    val verticalGap = with(LocalDensity.current) { (verticalGapDp).roundToPx() }

    val characterImage = painterResource(id = R.drawable.level_character)
    // Shifts the character 5dp up and left from its segment's top-left corner, so it can overhang
    // the segment it replaces.
    val characterAlignment =
        with(LocalDensity.current) {
            IntOffset(-(5.dp).roundToPx(), -(5.dp).roundToPx())
        }
    val segmentImage = painterResource(id = R.drawable.level_segment)

    // Pixel size taken from the segment drawable; every row, character or plain, is spaced by this
    // height.
    val sectionWidth = segmentImage.intrinsicSize.width.roundToInt()
    val sectionHeight = segmentImage.intrinsicSize.height.roundToInt()

    // The track is sized once per segment count: all segments stacked with gaps, plus padding on each side.
    val levelTrackConstraints = remember(segments) {
        // With 10 segments 20px tall, a 2px gap and 4px padding, the height is 200 + 9 * 2 + 8 =
        // 226px. Zero segments leaves only the 8px padding, because the gap count is clamped to
        // zero.
        Constraints.fixed(
            width = sectionWidth + horizontalPadding * 2,
            height = sectionHeight * segments +
                    (segments - 1).coerceAtLeast(0) * verticalGap +
                    horizontalPadding * 2
        )
    }

    val backgroundModifier = Modifier
        .clip(RoundedCornerShape(horizontalPaddingDp))
        .background(backgroundCard)

    // Measures the content with the fixed track constraints and reports that size whatever the
    // parent offers. The caller's modifier comes after this step in the chain, so it applies to
    // the content inside that fixed size.
    val levelTrackModifier = backgroundModifier
        .layout(
            remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(levelTrackConstraints) {
                { measurable, _ ->
                    val placeable = measurable.measure(levelTrackConstraints)

                    layout(levelTrackConstraints.maxWidth, levelTrackConstraints.maxHeight) {
                        placeable.placeRelative(0, 0)
                    }
                }
            }
        )
        .then(modifier)


    // Rows are indexed from the top, so the first notIncreasing rows stay plain. With 10 segments
    // and level 3 this is 7, and rows 7 to 9 get the character. A level above the segment count
    // gives 0, so every row is a character; a negative level pushes it past the last index, so
    // none is.
    val notIncreasing = max(segments - level, 0)
    Box(modifier = levelTrackModifier) {
        for (i in 0 until segments) {
            if (i >= notIncreasing) {
                Image(
                    painter = characterImage,
                    contentDescription = null,
                    modifier = Modifier.layout(
                        remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(
                            horizontalPadding, characterAlignment, i, sectionHeight, verticalGap
                        ) {
                            { measurable, constraints ->
                                val placeable = measurable.measure(constraints)

                                layout(placeable.measuredWidth, placeable.measuredHeight) {
                                    // Offsets are from the Box's top-left. Row i starts at padding
                                    // + i * (sectionHeight + verticalGap), e.g. 4 + 3 * 22 = 70px
                                    // for row 3 with 20px segments, before the character's
                                    // negative shift is added.
                                    placeable.placeRelative(
                                        horizontalPadding + characterAlignment.x,
                                        horizontalPadding + characterAlignment.y +
                                                i * (sectionHeight + verticalGap)
                                    )
                                }
                            }
                        }
                    )
                )
            } else {

                val segmentModifier = Modifier.layout(
                    remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(
                        horizontalPadding, i, sectionHeight, verticalGap
                    ) {
                        { measurable, constraints ->
                            val placeable = measurable.measure(constraints)

                            layout(placeable.measuredWidth, placeable.measuredHeight) {
                                // Plain segments use the same row formula with no extra shift, so
                                // they fill the slots counted in levelTrackConstraints.
                                placeable.placeRelative(
                                    horizontalPadding,
                                    horizontalPadding + i * (sectionHeight + verticalGap)
                                )
                            }
                        }
                    }
                )
                Image(painter = segmentImage, contentDescription = null, modifier = segmentModifier)
            }
        }
    }
}

/** preview functions **/

@Composable
@Preview
private fun LevelTrack40SegmentPreview() {
    // With level 1, only the bottom row of the 40 shows the character.
    LevelTrackPreview(darkTheme = false) {
        LevelTrack(level = 1, segments = 40)
    }
}

@Composable
@Preview
private fun LevelTrack10SegmentPreview() {
    LevelTrackPreview(darkTheme = false) {
        LevelTrack(level = 1, segments = 10)
    }
}

/**
 * Applies the light or dark common theme and a surface, then pads the content by the theme's wide3
 * spacing.
 */
@Composable
private fun LevelTrackPreview(darkTheme: Boolean, content: @Composable () -> Unit) {
    CommonTheme(darkTheme = darkTheme) {
        androidx.compose.material.Surface {
            Box(
                modifier = Modifier
                    .padding(CommonTheme.spacing.wide3),
                content = { content.invoke() }
            )
        }
    }
}
