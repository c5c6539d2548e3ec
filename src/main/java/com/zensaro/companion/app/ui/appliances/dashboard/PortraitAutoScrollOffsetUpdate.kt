/*
 * Per-frame callback for animate that turns each animated absolute value into an incremental
 * scrollBy call, then republishes tile height info computed from the running offset.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref.FloatRef

class PortraitAutoScrollOffsetUpdate(private val offset: FloatRef, private val scope: ScrollScope, private val state: MutableState<Float>, private val topHeight: Float, private val middleHeight: Float, private val bottomHeight: Float): (Float, Float) -> Unit {
    override operator fun invoke(p1: Float, p2: Float) = updateOffset(p1, p2)
    fun updateOffset(value: Float, velocity: Float) {
        // offset must start at the animation's start value, or the first delta jumps by the gap;
        // for example, offset 200 with value 230 gives delta 30.
        val delta = value - offset.element
        // Only the consumed amount is added, so scroll left unconsumed at an edge is requested
        // again on the next frame.
        offset.element += scope.scrollBy(delta)
        state.value = getTilesHeightInfo(offset.element.toInt(), topHeight, middleHeight, bottomHeight)
    }
}
