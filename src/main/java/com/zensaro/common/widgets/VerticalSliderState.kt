/*
 * Holds a vertical slider's state and serves as its DraggableState. Drag deltas reach
 * dispatchRawDelta, build up a pixel offset measured from the bottom, and are snapped and scaled
 * into valueRange to become the current value, calling onValueChange only when that value changes.
 * updateDimensions must run before dragging, since the pixel bounds come from the thumb and total
 * heights. drag runs the gesture block under a MutatorMutex and sets isDragging meanwhile, which
 * gestureEndAction reads before calling onValueChangeFinished.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope
import kotlin.math.max
import kotlin.math.min

class VerticalSliderState(
    value: Float = 0f,
    private val steps: Int = 0,
    private val onValueChange: ((Float) -> Unit)? = null,
    private val onValueChangeFinished: (() -> Unit)? = null,
    private val valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) : DraggableState {

    private var rawOffset by mutableFloatStateOf(valueToPx(minPx = 0f, maxPx = 0f, value))

    private var rawValue by mutableFloatStateOf(value)

    private val tickFractions: FloatArray = stepsToTickFractions(steps)

    private var thumbHeight by mutableFloatStateOf(0f)

    private var totalHeight by mutableIntStateOf(0)

    // Offset from the last press, added to the next drag delta.
    private var dragDelta by mutableFloatStateOf(0f)

    private var isDragging by mutableStateOf(false)

    /**
     * Calls onValueChangeFinished only when no drag block is running, so a gesture-end call during
     * an active drag does nothing.
     */
    private val gestureEndAction: () -> Unit = {
        if (!isDragging) onValueChangeFinished?.invoke()
    }

    /**
     * Receiver handed to drag blocks; each dragBy goes straight into dispatchRawDelta.
     */
    private val draggableState: DragScope = object : DragScope {
        override fun dragBy(pixels: Float) {
            dispatchRawDelta(pixels)
        }
    }

    private val mutatorMutex = MutatorMutex()

    fun updateDimensions(newThumbHeight: Float, newTotalHeight: Int) {
        thumbHeight = newThumbHeight
        totalHeight = newTotalHeight
    }

    /**
     * Example: totalHeight 200 and thumbHeight 20 give minPx 10 and maxPx 190; with totalHeight 0
     * both bounds become 0.
     */
    override fun dispatchRawDelta(dragAmount: Float) {
        // The thumb's center stays half a thumb away from either end.
        val maxPx = max(totalHeight.toFloat() - thumbHeight / 2, 0f)
        val minPx = min(thumbHeight / 2, maxPx)

        // The pending dragDelta from moveBy is added once and then cleared, so a press shifts only
        // the first delta after it.
        rawOffset = rawOffset + dragAmount + dragDelta
        dragDelta = 0f
        val offset = snapValue(rawOffset, tickFractions, minPx, maxPx)
        val newValue = pxToValue(minPx, maxPx, offset)

        // Skipping equal values keeps onValueChange from firing for moves that snap to the value
        // already held.
        if (newValue != getCurrentValue()) {
            snapToValue(newValue)
            onValueChange?.invoke(newValue)
        }
    }

    private fun valueToPx(minPx: Float, maxPx: Float, userValue: Float) =
        scaleValue(valueRange.start, valueRange.endInclusive, userValue, minPx, maxPx)

    private fun pxToValue(minPx: Float, maxPx: Float, offset: Float) =
        scaleValue(minPx, maxPx, offset, valueRange.start, valueRange.endInclusive)

    fun snapToValue(newVal: Float) {
        rawValue = snapValue(
            newVal.coerceIn(valueRange.start, valueRange.endInclusive),
            tickFractions,
            valueRange.start,
            valueRange.endInclusive
        )
    }

    fun getCurrentFraction() =
        toFraction(valueRange.start, valueRange.endInclusive, getCurrentValue().coerceIn(valueRange.start, valueRange.endInclusive))

    fun isDraggingNow() = this.isDragging

    /**
     * Stores the gap between the press point and rawOffset, flipping y so the offset counts up
     * from the bottom: totalHeight 200, press y 50, rawOffset 100 gives dragDelta 50, so the next
     * delta starts from 150.
     */
    fun moveBy(pos: Offset) {
        dragDelta = totalHeight - pos.y - rawOffset
    }

    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
        coroutineScope {
            isDragging = true
            // mutateWith runs block with draggableState as its receiver, cancelling a mutation
            // already running at equal or lower priority.
            mutatorMutex.mutateWith(draggableState, dragPriority, block)
            isDragging = false
        }
    }

    fun getGestureEndAction(): () -> Unit {
        return this.gestureEndAction
    }

    fun getOnValueChange(): ((Float) -> Unit)? {
        return this.onValueChange
    }

    fun getOnValueChangeFinished(): (() -> Unit)? {
        return this.onValueChangeFinished
    }

    fun getSteps(): Int {
        return this.steps
    }

    fun getTickFractions(): FloatArray {
        return this.tickFractions
    }

    fun getCurrentValue(): Float {
        return this.rawValue
    }

    fun getValueRange(): ClosedFloatingPointRange<Float> {
        return this.valueRange
    }
}
