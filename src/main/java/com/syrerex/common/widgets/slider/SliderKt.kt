/*
 * Draws a ruler-style picker: a horizontally scrolling row of tick items, one per step from min to
 * max, moves under a fixed center marker, and the tick at the center is the current value. The
 * scroll position is the single source of truth. An incoming value scrolls the list, and the shown
 * value is derived back from the first visible index and offset. Padding items on both sides let
 * min and max reach the center, and a semantics modifier exposes the same value and a set-progress
 * action for accessibility.
 */
package com.syrerex.common.widgets.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.defaultFont
import com.syrerex.common.theme.silver
import com.syrerex.common.widgets.drawTextSafely
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Length of the silver center marker drawn just below the thumb.
 */
private val TrackStrokeWidth = 5.dp
private val TrackOffset = 45.dp
/**
 * Height of every tick line. Labels start LabelPadding below it, and itemHeight is built from it.
 */
private val ThumbSize = 40.dp
private val LabelPadding = 6.dp

/**
 * The value is clamped to min..max and rounded to the nearest step before scrolling. Because (max
 * - min) / steps is integer division, a range that steps does not divide loses its last partial
 * step.
 */
@Composable
fun Slider(
    modifier: Modifier = Modifier,
    steps: Int,
    value: Int,
    min: Int,
    max: Int,
    visibleItemCount: Int = 11,
    majorTickInterval: Int = 5,
    color: Color = MaterialTheme.colorScheme.onSurface,
    thumb: @Composable (Modifier, () -> Int) -> Unit = { thumbModifier, _ -> Box(thumbModifier) },
    label: (Int) -> String = { it.toString() },
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Odd count, so that one item sits exactly in the middle of the row.
    val visibleCount = visibleItemCount / 2 * 2 + 1
    // The first and last half of the visible items are padding around the range.
    val indexToItemValue: (Int) -> Int = { index -> (index - visibleCount / 2) * steps + min }
    // Rounds to the nearest step: with min 0 and steps 5, value 12 gives 2.4, so index 2 (value
    // 10), while 13 gives index 3.
    val valueToIndex: (Int) -> Int = { positionToIndex(min, steps, it) }
    // First visible index i puts item i + visibleCount / 2 at the center, and that item's value is
    // i * steps + min, so the first visible index alone gives the centered value.
    val indexToValue: (Int) -> Int = { indexToPosition(it, min, steps) }
    // One item per step from min to max, plus visibleCount - 1 padding items. For min 0, max 100,
    // steps 5 and 11 visible, that is 21 + 10 = 31 items. A steps of zero throws here.
    val sliderItemsSize = (max - min) / steps + visibleCount

    // Keyed on value, so each new value from the caller scrolls its tick into the first-visible
    // slot, which centers it.
    LaunchedEffect(value) {
        listState.requestScrollToItem(valueToIndex(value.coerceIn(min, max)))
    }

    // Placeholder until the row is measured. Items and currentValue both read it, so they follow
    // once it is set.
    var itemWidth by remember { mutableStateOf(10.dp) }
    // Measured thumb height. Ticks and the center marker are pushed down by it so they start below
    // the thumb.
    var thumbHeight by remember { mutableStateOf(10.dp) }
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // This is remembered with color as its key, so a new color after the first composition builds
    // a new style.
    val textStyle = remember(color) {
        TextStyle(color = color, fontSize = 20.sp, fontFamily = defaultFont)
    }
    // Computed once at first composition with no keys, so later changes to textStyle or density
    // leave it unchanged. It is the tick height plus room for one label line.
    val itemHeight = remember {
        val labelHeight = with(density) { textStyle.fontSize.toDp() } + LabelPadding + 4.dp
        ThumbSize + labelHeight
    }
    // Recomputes when the scroll index, offset or itemWidth changes. With itemWidth 30px, first
    // index 4 and offset 18px, 4.6 rounds to 5, so min 0 and steps 5 give 25.
    val currentValue by remember {
        derivedStateOf {
            val itemWidthPx = with(density) { itemWidth.toPx() }
            val scrollFraction = listState.firstVisibleItemScrollOffset / itemWidthPx
            indexToValue((listState.firstVisibleItemIndex + scrollFraction).roundToInt())
        }
    }

    // Width / visibleCount makes exactly visibleCount items fill the row, e.g. 330px over 11 gives
    // 30px. The semantics steps counts the positions between the ends: 31 - 11 - 1 = 19 for 0..100
    // by 5, i.e. 21 positions.
    val rangeModifier = modifier
        .onSizeChanged { size ->
            itemWidth = with(density) { (size.width * 1.0f / visibleCount).toDp() }
        }
        .sliderModifier(
            value = currentValue.toFloat(),
            steps = sliderItemsSize - visibleCount - 1,
            valueRange = min.toFloat()..max.toFloat(),
            enabled = true,
            onValueChange = {
                coroutineScope.launch {
                    // Accessibility changes only scroll the list. The new value then comes back
                    // through currentValue like a drag.
                    listState.requestScrollToItem(valueToIndex(it.roundToInt()))
                }
            },
        )

    Box(
        rangeModifier,
    ) {
        // Sits at the top center, with bottom padding of itemHeight keeping it clear of the ticks.
        // Its height feeds thumbHeight, and it reads the value through a lambda rather than a
        // parameter.
        thumb(
            Modifier
                .align(Alignment.TopCenter)
                .wrapContentSize()
                .padding(bottom = itemHeight)
                .onSizeChanged { size ->
                    thumbHeight = with(density) { size.height.toDp() }
                },
        ) { currentValue }
        // Snapping to item start puts the first visible item at the left edge, so with equal
        // widths and an odd visibleCount one tick lands exactly at the center.
        LazyRow(
            modifier = Modifier.matchParentSize(),
            state = listState,
            flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start),
        ) {
            items(count = sliderItemsSize, key = { it }) { index ->
                val value = indexToItemValue(index)
                // Kotlin's % keeps the dividend's sign, so negative multiples such as -10 also
                // count as major.
                val isLarge = value % majorTickInterval == 0
                val tickWidth = if (isLarge) 3.dp else 1.dp
                Canvas(
                    modifier = Modifier
                        .padding(top = thumbHeight)
                        .size(itemWidth, itemHeight),
                ) {
                    // Padding items have values outside min..max, so they draw nothing but still
                    // take their width.
                    if (value in min..max) {
                        val centerX = center.x
                        drawLine(
                            color,
                            start = Offset(centerX, 0f),
                            end = Offset(centerX, ThumbSize.toPx()),
                            strokeWidth = tickWidth.toPx(),
                        )
                        // Both ends always get a label, even when they are not multiples of
                        // majorTickInterval.
                        if (isLarge || value == min || value == max) {
                            val text = label(value)
                            val textX = centerX - textMeasurer.measure(text, textStyle).size.width / 2f
                            val textY = (ThumbSize + LabelPadding).toPx()
                            drawTextSafely(
                                textMeasurer,
                                text,
                                Offset(textX, textY),
                                textStyle,
                                TextOverflow.Visible,
                                false,
                                1,
                            )
                        }
                    }
                }
            }
        }
        // Drawn after the row, so the silver center marker sits on top of the ticks and shows
        // which one is selected.
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .padding(top = thumbHeight),
        ) {
            drawLine(
                silver,
                start = Offset(center.x, 0f),
                end = Offset(center.x, TrackOffset.toPx()),
                strokeWidth = TrackStrokeWidth.toPx(),
            )
        }
    }
}

/**
 * Values below min give negative indices, so each caller in this file clamps first: the
 * LaunchedEffect with coerceIn, the semantics action through setProgress.
 */
private fun positionToIndex(min: Int, steps: Int, targetPosition: Int): Int {
    return (1.0f * (targetPosition - min) / steps).roundToInt()
}

private fun indexToPosition(itemIndex: Int, min: Int, steps: Int): Int {
    return itemIndex * steps + min
}

/**
 * The value is exposed as progress over valueRange with the given steps, together with a
 * set-progress action and a content description.
 */
private fun Modifier.sliderModifier(
    value: Float,
    steps: Int = 0,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    enabled: Boolean,
    onValueChange: ((Float) -> Unit)? = null,
    onValueChangeFinished: (() -> Unit)? = null,
) = semantics {
    if (!enabled) disabled()
    setProgress(
        action = { targetValue ->
            val newValue = targetValue.coerceIn(valueRange.start, valueRange.endInclusive)
            // Return false if the value doesn't change.
            if (newValue == value) {
                false
            } else {
                if (newValue != value) {
                    onValueChange?.invoke(newValue)
                }
                onValueChangeFinished?.invoke()
                true
            }
        },
    )
    // This is the rounded number itself, not the label() text shown on the ticks.
    contentDescription = value.roundToInt().toString()
}.progressSemantics(value, valueRange, steps)
