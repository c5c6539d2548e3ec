/*
 * Per-frame animate callback for the absolute-target scroll; it scrolls by the change since the
 * last frame and stores tile height info derived from the accumulated offset.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref.FloatRef

class PortraitAutoScrollOffsetUpdateAlt(private val offset: FloatRef, private val scope: ScrollScope, private val state: MutableState<Float>, private val topHeight: Float, private val middleHeight: Float, private val bottomHeight:Float):(Float, Float) -> Unit {
    override fun invoke(p1: Float, p2: Float) = updateOffset(p1, p2)
    fun updateOffset(value: Float, velocity: Float){
        // For example, if offset is 300 and value is 340, delta is 40; if scrollBy consumes only
        // 25, offset becomes 325.
        val delta = value - offset.element
        offset.element += scope.scrollBy(delta)
        state.value = getTilesHeightInfo(offset.element.toInt(), topHeight, middleHeight, bottomHeight)
    }
}
