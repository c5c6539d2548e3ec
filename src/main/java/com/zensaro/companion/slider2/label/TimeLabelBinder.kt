package com.zensaro.companion.slider2.label

import com.zensaro.companion.slider2.entity.TimeSliderConfig
import java.util.concurrent.TimeUnit

/**
 * Labels a duration slider by minutes or by hours.
 */
internal sealed class TimeLabelBinder(
    private val config: TimeSliderConfig
) : LabelBinder {

    /**
     * Durations are in milliseconds, and the division drops any remainder, e.g. min 0, step 60000,
     * default 150000 gives index 2.
     */
    override fun defaultIndex() = ((config.defaultDuration - config.minDuration) / config.durationStep).toInt()

    override fun valueAt(position: Int) = config.minDuration + position * config.durationStep

    /**
     * This class labels the start position and all positions that are on the hour,
     * showing the number of hours.
     */
    internal class StartAndEveryHour(config: TimeSliderConfig) : TimeLabelBinder(config) {
        override fun labelAt(position: Int): String {
            val label = valueAt(position)
            // Whole hours, truncated, e.g. 5,400,000 ms (90 minutes) gives 1.
            val hoursLeft = TimeUnit.MILLISECONDS.toHours(label)

            return when {
                // The start tick counts as labeled but shows blank text.
                position == 0 -> ""
                else -> hoursLeft.toString()
            }
        }

        /**
         * The test is on the duration value, not the index, so it still finds whole hours when the
         * minimum is not itself on the hour.
         */
        override fun isLabeled(tickIndex: Int) = tickIndex == 0 || valueAt(tickIndex) % hourMillis == 0L

        private companion object {
            val hourMillis = TimeUnit.HOURS.toMillis(1)
        }
    }

    /**
     * This class labels the start position and every tenth position after it, showing the
     * minutes past the hour, or a dot when on the hour.
     */
    internal class StartAndEverySpecificMinuteRange(config: TimeSliderConfig) : TimeLabelBinder(config) {
        override fun labelAt(position: Int): String {
            val label = valueAt(position)
            val hoursLeft = TimeUnit.MILLISECONDS.toHours(label)
            // Minutes past the whole hour, e.g. 4,500,000 ms is 75 minutes, 1 hour, so 15.
            val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(label) -
                TimeUnit.HOURS.toMinutes(hoursLeft)

            return when {
                position == 0 -> ""
                minutesLeft == 0L -> "•"
                else -> minutesLeft.toString()
            }
        }

        override fun isLabeled(tickIndex: Int): Boolean {
            // Index-based: ticks 9, 19, 29 and so on, whatever their durations are.
            return tickIndex == 0 || tickIndex % 10 == 9
        }

        companion object
    }
}
