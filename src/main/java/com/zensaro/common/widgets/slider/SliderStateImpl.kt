/*
 * Keeps a slider's position in a float Animatable bounded by an integer range and exposes it
 * through SliderState. settle stops motion, snapTo jumps, and animateFling tweens toward a
 * whole-number target starting from the given velocity; value reads the current animated position.
 */
package com.zensaro.common.widgets.slider

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.saveable.Saver
import kotlin.math.roundToInt

internal class SliderStateImpl(
    initialValue: Int,
    override val range: ClosedRange<Int>
) : SliderState {
    private val animatable = Animatable(
        initialValue = initialValue.toFloat()
    ).apply {
        // The bounds make snapTo clamp, and make animations stop at the range ends, so value stays
        // inside range.
        updateBounds(range.start.toFloat(), range.endInclusive.toFloat())
    }

    override val value: Float
        get() = animatable.value

    override suspend fun settle() {
        animatable.stop()
    }

    override suspend fun animateFling(
        durationMillis: Int,
        velocity: Float,
        endValue: Int
    ) {
        animatable.animateTo(
            endValue.toFloat(),
            TweenSpec(
                durationMillis = durationMillis,
                easing = RecyclerViewPhysics.easing
            ),
            velocity
        )
    }

    override suspend fun snapTo(value: Float) {
        animatable.snapTo(value)
    }

    override fun toString(): String {
        return "SliderStateImpl(range=${range}, currentValue=${value})"
    }

    companion object {
        /**
         * Saves position, start and end in that order; restore rounds the position, so 41.6 comes
         * back as 42.
         */
        val Saver: Saver<SliderStateImpl, List<Any>> =
            Saver(
                save = { listOf(it.value, it.range.start, it.range.endInclusive) },
                restore = {
                    SliderStateImpl(
                        (it[0] as Float).roundToInt(),
                        IntRange(it[1] as Int, it[2] as Int)
                    )
                }
            )
    }
}
