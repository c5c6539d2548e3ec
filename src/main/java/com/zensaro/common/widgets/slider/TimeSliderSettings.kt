/*
 * Describes a duration slider in milliseconds: its limits, start value, step and a label
 * granularity that defaults to MINUTE.
 */
package com.zensaro.common.widgets.slider

import java.util.concurrent.TimeUnit

data class TimeSliderSettings(

    val minDuration: Long,

    val maxDuration: Long,

    val initialDuration: Long,

    val durationStep: Long,

    val labeling: Labeling = Labeling.MINUTE
) {

    enum class Labeling {
        MINUTE,
        HOUR
    }

    companion object {

        /**
         * The defaults run from 1 minute up to 24 hours, starting at 5 minutes and moving in
         * 1-minute steps.
         */
        fun getDefault() = TimeSliderSettings(
            minDuration = TimeUnit.MINUTES.toMillis(1),
            maxDuration = TimeUnit.HOURS.toMillis(24),
            initialDuration = TimeUnit.MINUTES.toMillis(5),
            durationStep = TimeUnit.MINUTES.toMillis(1)
        )
    }
}
