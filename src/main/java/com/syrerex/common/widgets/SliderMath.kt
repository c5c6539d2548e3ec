package com.syrerex.common.widgets

import androidx.compose.ui.util.lerp
import kotlin.math.abs

/**
 * The slider arithmetic VerticalSliderState uses: fractions of the track, and values mapped between
 * two ranges.
 */

/** With n steps there are n + 2 ticks, both ends included; no steps means no ticks. */
internal fun stepsToTickFractions(steps: Int): FloatArray =
    if (steps == 0) floatArrayOf() else FloatArray(steps + 2) { it.toFloat() / (steps + 1) }

/** Where [pos] lies between [a] and [b], from 0 to 1. */
internal fun calcFraction(a: Float, b: Float, pos: Float): Float =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

/** Maps [x1] from the range [a1]..[b1] to the range [a2]..[b2]. */
internal fun scale(a1: Float, b1: Float, x1: Float, a2: Float, b2: Float): Float =
    lerp(a2, b2, calcFraction(a1, b1, x1))

/** The tick between [minPx] and [maxPx] nearest to [current], or [current] when there are no ticks. */
internal fun snapValueToTick(current: Float, tickFractions: FloatArray, minPx: Float, maxPx: Float): Float =
    tickFractions
        .minByOrNull { abs(lerp(minPx, maxPx, it) - current) }
        ?.let { lerp(minPx, maxPx, it) }
        ?: current
