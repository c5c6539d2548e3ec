/*
 * Holds a vertical slider's value and turns drag deltas into snapped values within valueRange. The
 * caller reports thumb and track sizes through updateThumbMetrics. Each delta then moves a pixel
 * offset, which is snapped to a tick between the thumb-limited ends, scaled into valueRange and
 * passed to onValueChange. While a drag block holds the mutex, the slider is marked as dragging.
 * dragEndCallback calls onValueChangeFinished only once that flag is cleared.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

class VerticalSliderState(
    value: Float = 0f,
    val steps: Int = 0,
    val onValueChange: ((Float) -> Unit)? = null,
    val onValueChangeFinished: (() -> Unit)? = null,
    val valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) : DraggableState {

    private val valueState = mutableFloatStateOf(value)
    internal val value: Float get() = valueState.floatValue

    val tickFractions = stepsToTickFractions(steps)

    /** Intervals between neighbouring values: steps + 1, so 9 steps over 0..10 give 10. */
    val stepCount: Int get() = steps + 1

    private val totalHeight = mutableIntStateOf(0)
    private val thumbHeight = mutableFloatStateOf(0f)
    private fun setTotalHeight(newValue: Int) {
        totalHeight.intValue = newValue
    }

    private fun setThumbHeight(newValue: Float) {
        thumbHeight.floatValue = newValue
    }

    /**
     * Until this is called both heights are zero, so dispatchRawDelta clamps both of its limits to
     * 0.
     */
    fun updateThumbMetrics(newThumbHeight: Float, newTotalHeight: Int) {
        setThumbHeight(newThumbHeight)
        setTotalHeight(newTotalHeight)
    }

    private val dragging = mutableStateOf(false)

    private fun invokeDragEnd() {
        if (!isDragging) {
            onValueChangeFinished?.invoke()
        }
    }

    /**
     * Fires the finish callback only when no drag is in progress, so a call made during a drag
     * does nothing.
     */
    val dragEndCallback = { invokeDragEnd() }

    private val offset = mutableFloatStateOf(valueToPixels(0f, 0f, value))

    private val pendingOffset = mutableFloatStateOf(0f)

    private fun valueToPixels(minPx: Float, maxPx: Float, userValue: Float) =
        scale(valueRange.start, valueRange.endInclusive, userValue, minPx, maxPx)

    private fun pixelsToValue(minPx: Float, maxPx: Float, offset: Float) =
        scale(minPx, maxPx, offset, valueRange.start, valueRange.endInclusive)

    /**
     * Clamps first and then snaps to a tick inside valueRange, so a stored value never leaves that
     * range.
     */
    fun setValue(newVal: Float) {
        valueState.floatValue = snapValueToTick(
            newVal.coerceIn(valueRange.start, valueRange.endInclusive),
            tickFractions,
            valueRange.start,
            valueRange.endInclusive
        )
    }

    val fraction: Float
        get() {
            return calcFraction(valueRange.start, valueRange.endInclusive, value.coerceIn(valueRange.start, valueRange.endInclusive))
        }

    val isDragging: Boolean
        get() = dragging.value

    private val draggableState = object : DragScope {
        override fun dragBy(pixels: Float) {
            this@VerticalSliderState.dispatchRawDelta(pixels)
        }
    }
    private val dragMutex = MutatorMutex()
    /**
     * The flag is set before the mutex is taken and cleared after the block returns; a drag of
     * higher priority can cancel a running one through mutateWith.
     */
    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
        coroutineScope {
            dragging.value = true

            dragMutex.mutateWith(draggableState, dragPriority, block)

            dragging.value = false
        }
    }

    override fun dispatchRawDelta(delta: Float) {
        // The thumb center stays at least half a thumb away from either end of the track
        val maxLimit = maxOf(totalHeight.intValue - thumbHeight.floatValue / 2, 0f)
        // With totalHeight 200 and thumbHeight 20 the limits are 10 and 190; a track shorter than
        // half a thumb gives 0 for both.
        val minLimit = minOf(thumbHeight.floatValue / 2, maxLimit)
        // Any jump queued by applyPackedDelta is added once here and then cleared.
        offset.floatValue += delta + pendingOffset.floatValue
        pendingOffset.floatValue = 0f
        val target = snapValueToTick(offset.floatValue, tickFractions, minLimit, maxLimit)
        val scaledUserValue = pixelsToValue(minLimit, maxLimit, target)
        // Returning early keeps onValueChange from firing when a delta leaves the snapped value
        // unchanged.
        if (scaledUserValue == value) return
        setValue(scaledUserValue)
        onValueChange?.invoke(scaledUserValue)
    }

    internal fun applyPackedDelta(pos: Long) {
        // The low 32 bits of a packed offset hold the float bits of its y coordinate
        val anchorScreenOffset = Float.fromBits((pos and 0xFFFFFFFFL).toInt())
        // With totalHeight 400, a y of 100 and an offset of 50 this stores 250, so the next
        // dispatch moves the offset to 300, the distance of that point from the bottom of the
        // track.
        pendingOffset.floatValue = totalHeight.intValue - anchorScreenOffset - offset.floatValue
    }
}
