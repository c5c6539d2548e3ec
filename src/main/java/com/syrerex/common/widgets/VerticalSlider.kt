package com.syrerex.common.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Vertical slider on [VerticalSliderState]: values grow from the bottom of the track up, a press or
 * a drag moves the thumb to the finger, and with steps the value snaps to the nearest tick. The
 * caller draws the thumb and the track; showTicks draws a mark at each tick over the track.
 * A new [value] from the caller moves the thumb; the user's moves are reported by onValueChange.
 */
@Composable
fun VerticalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showTicks: Boolean = true,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    thumb: @Composable (VerticalSliderState) -> Unit,
    track: @Composable (VerticalSliderState) -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) {
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnValueChangeFinished by rememberUpdatedState(onValueChangeFinished)
    val state = remember(steps, valueRange) {
        VerticalSliderState(
            value = value,
            steps = steps,
            onValueChange = { currentOnValueChange(it) },
            onValueChangeFinished = { currentOnValueChangeFinished?.invoke() },
            valueRange = valueRange
        )
    }
    LaunchedEffect(state, value) { state.setValue(value) }

    val totalHeight = remember { mutableIntStateOf(0) }
    val thumbHeight = remember { mutableIntStateOf(0) }
    val tickColor = LocalContentColor.current.copy(alpha = 0.54f)

    Box(
        modifier = modifier
            .onSizeChanged {
                totalHeight.intValue = it.height
                state.updateThumbMetrics(thumbHeight.intValue.toFloat(), it.height)
            }
            .draggable(
                state = state,
                orientation = Orientation.Vertical,
                enabled = enabled,
                reverseDirection = true,
                onDragStarted = { position -> state.applyPackedDelta(position.packedValue) },
                onDragStopped = { state.dragEndCallback() }
            )
            .pointerInput(state, enabled) {
                if (enabled) {
                    detectTapGestures { position ->
                        state.applyPackedDelta(position.packedValue)
                        state.dispatchRawDelta(0f)
                        state.dragEndCallback()
                    }
                }
            },
        contentAlignment = Alignment.TopCenter
    ) {
        track(state)
        if (showTicks) {
            Canvas(modifier = Modifier.matchParentSize()) {
                // Ticks sit where dispatchRawDelta snaps: half a thumb in from either end
                val half = thumbHeight.intValue / 2f
                state.tickFractions.forEach { fraction ->
                    val y = size.height - half - fraction * (size.height - 2 * half)
                    drawLine(tickColor, Offset(center.x - 6f, y), Offset(center.x + 6f, y), strokeWidth = 2f)
                }
            }
        }
        Box(
            modifier = Modifier
                .offset {
                    // The thumb's centre is fraction of the way from the lowest to the highest centre
                    val travel = totalHeight.intValue - thumbHeight.intValue
                    IntOffset(0, (travel * (1f - state.fraction)).roundToInt())
                }
                .onSizeChanged {
                    thumbHeight.intValue = it.height
                    state.updateThumbMetrics(it.height.toFloat(), totalHeight.intValue)
                }
        ) {
            thumb(state)
        }
    }
}
