package com.zensaro.common.widgets.slider

import fu.f_2

/**
 * The position is exposed as a Float, while animateFling takes its value as an Int.
 */
interface SliderState {
    suspend fun snapTo(value: Float)

    /**
     * Run a fling animation
     *
     * @param durationMillis The duration of the animation in milliseconds
     * @param velocity The initial velocity of the fling
     */
    suspend fun animateFling(
        durationMillis: Int,
        velocity: Float,
        value: Int,
    )

    val value: Float

    val range: ClosedRange<Int>

    suspend fun settle()

    val valuesFlow: f_2
}
