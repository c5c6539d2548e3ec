/*
 * Lays out one vertical valve slider per MAIN valve in a row and reports each drag back to the
 * caller as (slider index, rounded value). CustomValveSettings decides how many sliders to show
 * and feeds each one its target intensity. ValveSlider places a tick track, value text or empty
 * icon, thumb, optional numbered badge and, on the first slider only, an icon column, all
 * positioned against one guideline. A drag updates the slider's local progress, which drives the
 * text, thumb image and badge, and is then forwarded to onValueChange. Track draws its ticks
 * through drawTrackTicks from the slider state's fraction and tick fractions.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.theme.CommonWeberLightColors
import com.syrerex.common.theme.forest
import com.syrerex.common.theme.orange
import com.syrerex.common.theme.TrackBackground
import com.syrerex.common.ui.R
import com.syrerex.model.ValveData
import com.syrerex.model.ValveType
import kotlin.math.roundToInt

@Composable
fun CustomValveSettings(
    valveDataList: List<ValveData>,
    params: ValveSliderParams,
    modifier: Modifier = Modifier,
    onValveChange: (Int, Int) -> Unit
) {
    // The number of MAIN entries sets how many sliders appear, while each slider reads
    // valveDataList by plain position 0 until that count, so the slider index passed back is the
    // list position.
    val mainValveCount = valveDataList.count { it.type == ValveType.MAIN }
    // Remembered per callback, so the latest callback is used across recompositions
    val onSliderChange = remember(onValveChange) { { index: Int, value: Int -> onValveChange(index, value) } }

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
    ) {
        // The 20dp gap goes only between sliders, never before the first, and only index 0 gets
        // isFirst and therefore the icon column and the taller guideline offset.
        repeat(mainValveCount) { index ->
            if (index > 0) Spacer(modifier = Modifier.width(20.dp))

            ValveSlider(
                intensity = valveDataList[index].targetIntensity,
                index = index,
                params = params,
                isFirst = index == 0,
                onValueChange = onSliderChange
            )
        }
    }
}

/**
 * Draws a rounded, shadowed card of the given size holding three stacked copies of one image.
 * ValveSlider passes progress > 0 as isFirst, so the image shown switches between b1 and a1
 * depending on whether the value is nonzero.
 */
@Composable
internal fun Thumb(
    size: DpSize,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    isFirst: Boolean = true
) {
    val interactions = remember { mutableStateListOf<Interaction>() }
    // Keyed on the interaction source, so supplying a different source restarts collection; every
    // emitted interaction is appended to the list.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                else -> interactions.add(interaction)
            }
        }
    }

    val color = CommonWeberLightColors.onError
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier
            .size(size)
            .hoverable(interactionSource)
            .shadow(elevation = 8.dp, shape = shape, clip = false)
            .background(color, shape)
            .border(1.dp, color, shape)
            .clip(shape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same drawable is repeated three times and centered both ways inside the card.
        repeat(3) {
            Image(
                painter = painterResource(id = if (isFirst) R.drawable.b1 else R.drawable.a1),
                contentDescription = null
            )
        }
    }
}

/**
 * Fills the slider's height in a Canvas as wide as thumbWidth. The tick row count is the state's
 * stepCount times segments, for example 9 × 2 gives 18 rows.
 */
@Composable
private fun Track(
    state: VerticalSliderState,
    modifier: Modifier = Modifier,
    thumbWidth: Dp,
    tickWidth: Dp,
    tickMargin: Dp,
    trackPadding: Dp,
    segments: Int
) {
    // Marker line color follows the theme: forest when dark, orange otherwise.
    val trackColor = if (ApplianceTheme.isDark) forest else orange
    val ValveStroke = painterResource(R.drawable.K0)
    val tickStroke = painterResource(R.drawable.J0)
    val ticks = state.stepCount * segments

    Canvas(
        modifier = modifier
            .fillMaxHeight()
            .width(thumbWidth)
    ) {
        drawTrackTicks(
            ticks = ticks,
            thumbWidth = thumbWidth,
            tickWidth = tickWidth,
            state = state,
            tickMargin = tickMargin,
            trackPadding = trackPadding,
            trackColor = trackColor,
            tickPainter = tickStroke,
            filledTickPainter = ValveStroke
        )
    }
}

/**
 * Splits the height into equal tick rows, paints the empty tick image in every row from the top,
 * then paints the filled image over rows counted up from the bottom, and finally draws short
 * marker lines on both sides at each tick fraction.
 */
private fun DrawScope.drawTrackTicks(
    ticks: Int,
    thumbWidth: Dp,
    tickWidth: Dp,
    state: VerticalSliderState,
    tickMargin: Dp,
    trackPadding: Dp,
    trackColor: Color,
    tickPainter: Painter,
    filledTickPainter: Painter
) {
    val ticksHeight = size.height / ticks
    val trackStart = Offset(center.x, 0f)
    val trackEnd = Offset(center.x, size.height)
    val heightEnd = trackEnd.y - trackStart.y
    val startX = -(thumbWidth.toPx() / 2) + tickWidth.toPx()
    // Each tick tile loses tickWidth on both sides, for example a 40px width with 4px tickWidth
    // gives 32px-wide tiles, one row tall.
    val tickSize = Size(thumbWidth.toPx() - (tickWidth * 2).toPx(), ticksHeight)

    repeat(ticks) { i ->
        val pos = i * ticksHeight
        // Draw all ticks on track
        translate(startX, pos) {
            with(tickPainter) { draw(tickSize) }
        }
    }

    // Filled rows are truncated, not rounded. With a height of 300px and 10 ticks (30px rows), a
    // fraction of 0.45 gives 135 / 30 = 4.5, so 4 rows are filled, drawn at y = 270, 240, 210 and
    // 180.
    val numFilledTicks = (state.fraction * heightEnd / ticksHeight).toInt()
    repeat(numFilledTicks) { i ->
        val pos = heightEnd - (i + 1) * ticksHeight
        // Draw the ValveColor ticks based on progress
        translate(startX, pos) {
            with(filledTickPainter) { draw(tickSize) }
        }
    }

    // The left marker ends tickMargin short of the thumb's left edge and is trackPadding long; the
    // right one mirrors it. With center 20, width 40, margin 4 and padding 8 this gives −12..−4
    // and 44..52 px.
    val leftStart = center.x - thumbWidth.toPx() / 2 - tickMargin.toPx() - trackPadding.toPx()
    val leftEnd = leftStart + trackPadding.toPx()
    val rightStart = center.x + thumbWidth.toPx() / 2 + tickMargin.toPx()
    val rightEnd = rightStart + trackPadding.toPx()
    // Draw the tick fraction markers on both sides of the track
    state.tickFractions.forEach { value ->
        val position = lerp(trackStart, trackEnd, value).y
        drawLine(
            color = trackColor,
            start = Offset(leftStart, position),
            end = Offset(leftEnd, position),
            strokeWidth = 2f
        )
        drawLine(
            color = trackColor,
            start = Offset(rightStart, position),
            end = Offset(rightEnd, position),
            strokeWidth = 2f
        )
    }
}

/**
 * Wraps VerticalSlider in a ConstraintLayout. The thumb position comes from intensity, while the
 * local progress copy drives the value text, empty icon, thumb image and badge state.
 */
@Composable
fun ValveSlider(
    intensity: Int,
    index: Int,
    params: ValveSliderParams,
    valueRange: ClosedFloatingPointRange<Float> = 0f..10f,
    isFirst: Boolean = false,
    onValueChange: (Int, Int) -> Unit
) {
    val density = LocalDensity.current
    // One-based number used as the slider's content description and on the badge.
    val number = index + 1
    // Seeded from intensity and reseeded whenever intensity changes. In between it follows drags.
    val progress = remember(intensity) { mutableIntStateOf(intensity) }

    ConstraintLayout(modifier = Modifier.fillMaxHeight()) {
        val (sliderRef, valueTextRef, emptyIconRef, foodZoneRef, trackRef, valveIconsRef) = createRefs()

        val fontSize = MaterialTheme.typography.bodyLarge.fontSize
        val fontSizeDp = with(density) { fontSize.toDp() }
        val textPadding = fontSize.value + 2
        // Thumb height is the width divided by 2.25, capped at 40dp: 72dp gives 32dp, and 100dp
        // would give about 44.4dp, which is capped to 40dp.
        val thumbSize = DpSize(params.thumbWidth, (params.thumbWidth / 2.25f).coerceAtMost(40.dp))
        // Removes trackPadding from both sides of the thumb width.
        val innerWidth = params.thumbWidth - params.trackPadding * 2
        // With a 72dp thumb width, 8dp track padding and a 4dp tick margin, the track is 72 − 16 − 16 = 40dp.
        val trackWidth = innerWidth - params.tickMargin * 4
        // Top of the track sits half a thumb below the top, plus the icon column on the first slider
        val guideline = createGuidelineFromTop(
            thumbSize.width / 2 + (if (isFirst) params.valveIconSize + params.valveIconMarginEnd else 0.dp)
        )

        // Track
        Spacer(
            modifier = Modifier
                .width(trackWidth)
                .background(TrackBackground, RoundedCornerShape(4.dp))
                .constrainAs(trackRef) {
                    top.linkTo(guideline)
                    // With the number badge shown, the track stops at the badge's top instead of
                    // the parent's bottom.
                    bottom.linkTo(if (params.showValveNumber) foodZoneRef.top else parent.bottom)
                    centerHorizontallyTo(parent)
                    height = Dimension.fillToConstraints
                }
        )

        // Value Text
        if (progress.intValue > 0) {
            // Shown only for a positive value; zero shows the U icon instead. Both sit between the
            // slider's top and the guideline, centered over the track, with the text 2dp narrower
            // than the track.
            AutoSizeText(
                text = progress.intValue.toString(),
                modifier = Modifier
                    .constrainAs(valueTextRef) {
                        top.linkTo(sliderRef.top)
                        bottom.linkTo(guideline)
                        centerHorizontallyTo(trackRef)
                    }
                    .width(trackWidth - 2.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.U),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(emptyIconRef) {
                        top.linkTo(sliderRef.top)
                        bottom.linkTo(guideline)
                        centerHorizontallyTo(trackRef)
                    }
                    .height(fontSizeDp * 0.7f),
                tint = Color.White
            )
        }

        // For the default 0f..10f range this is (10 − 0 − 1) = 9. A drag value is rounded, stored
        // in progress so the text and icons update, and then reported with this slider's index.
        val steps = (valueRange.endInclusive - valueRange.start - 1).roundToInt()

        // Main Slider - Thumb
        VerticalSlider(
            value = intensity.toFloat(),
            onValueChange = { value ->
                progress.intValue = value.roundToInt()
                onValueChange(index, progress.intValue)
            },
            modifier = Modifier
                .width(thumbSize.width)
                .constrainAs(sliderRef) {
                    top.linkTo(guideline)
                    // The slider ends textPadding dp above the track bottom, taken from the
                    // bodyLarge size value plus 2, so a 16sp font gives an 18dp margin.
                    bottom.linkTo(trackRef.bottom, margin = textPadding.dp)
                    centerHorizontallyTo(trackRef)
                    // The width is fixed to thumbWidth in the constraints, in addition to the
                    // width modifier set before constrainAs.
                    width = Dimension.value(params.thumbWidth)
                    height = Dimension.fillToConstraints
                }
                .semantics { contentDescription = number.toString() },
            showTicks = false,
            steps = steps,
            thumb = {
                Thumb(
                    size = thumbSize,
                    isFirst = progress.intValue > 0
                )
            },
            track = { sliderState ->
                Track(
                    state = sliderState,
                    thumbWidth = trackWidth,
                    tickWidth = params.tickWidth,
                    tickMargin = params.tickMargin,
                    trackPadding = params.trackPadding,
                    segments = params.segmentsBetweenTicks
                )
            },
            valueRange = valueRange
        )

        // Number Indicator
        if (params.showValveNumber) {
            // The badge gets the one-based number, an active flag for a positive value and glow
            // from showGlow. It is sized like the thumb height formula without the 40dp cap and
            // pinned to the bottom under the track.
            Valve(
                number,
                progress.intValue > 0,
                enabled = params.showGlow,
                modifier = Modifier
                    .size(params.thumbWidth / 2.25f)
                    .constrainAs(foodZoneRef) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(trackRef)
                    }
            )
        }

        // First Slider - Show Icon & Icon Remark
        if (isFirst) {
            val halfIconSize = params.valveIconSize / 2
            Column(
                modifier = Modifier
                    .width(params.valveIconSize)
                    .constrainAs(valveIconsRef) {
                        top.linkTo(parent.top)
                        // The margin centers the icon column on the thumb: with a 72dp thumb and
                        // 24dp icons it is 36 − 12 = 24dp from the slider's start.
                        start.linkTo(sliderRef.start, margin = thumbSize.width / 2 - halfIconSize)
                        width = Dimension.value(params.valveIconSize)
                    },
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The three icons, in the order f1, e1, g1, are spread over the column by
                // SpaceBetween.
                Icon(
                    painter = painterResource(R.drawable.f1),
                    contentDescription = null,
                    modifier = Modifier.size(params.valveIconSize)
                )
                Icon(
                    painter = painterResource(R.drawable.e1),
                    contentDescription = null,
                    modifier = Modifier.size(params.valveIconSize)
                )
                Icon(
                    painter = painterResource(R.drawable.g1),
                    contentDescription = null,
                    modifier = Modifier.size(params.valveIconSize)
                )
            }
        }
    }
}
