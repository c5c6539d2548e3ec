/*
 * Maps slider ticks to percentage values spaced one step apart from the configured minimum, and
 * labels values that are multiples of an interval chosen by the step setting.
 */
package com.zensaro.companion.slider2.label

import com.zensaro.companion.slider2.entity.Interval
import com.zensaro.companion.slider2.entity.PercentageSliderConfig
import kotlin.math.roundToInt

internal class PercentageLabelBinder(
    private val config: PercentageSliderConfig
) : LabelBinder {

    private val stepSize = config.interval.step

    private val labelInterval = when (config.interval) {
        Interval.BY_ONE -> 5
        Interval.BY_FIVE -> 25
    }

    private val minValue = config.minValue
    private val maxValue = config.maxValue

    /**
     * Rounds to the nearest tick; for example, initial 7, minimum -20 and step 5 give 27 / 5 =
     * 5.4, so index 5.
     */
    override fun defaultIndex(): Int =
        ((config.initialUserVisibleValue - minValue).toDouble() / stepSize).roundToInt()

    override fun labelAt(position: Int): String {
        val value = valueAt(position)
        return when {
            // A minimum that is off the label interval gets an empty label. Positive values get a
            // plus sign and a trailing no-break space, and zero shows a dot.
            value == minValue && value % labelInterval != 0 -> ""
            value < 0 -> value.toString()
            value == 0 -> "•"
            value > 0 -> "+$value\u00a0"
            else -> ""
        }
    }

    override fun isLabeled(tickIndex: Int): Boolean {
        // if it's not 0 OR if doesn't match the labelled interval, it's not labelled
        val value = valueAt(tickIndex)
        // Tick 0 always counts as labeled, even when it is off the interval.
        return tickIndex == 0 || (minValue <= value && maxValue >= value && value % labelInterval == 0)
    }

    override fun valueAt(position: Int) = minValue + position * stepSize

    companion object
}
