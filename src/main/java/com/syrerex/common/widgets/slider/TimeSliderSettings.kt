/*
 * Stores the timer slider's bounds, start and step in milliseconds, plus a labeling mode.
 * createDefault gives 1 minute to 24 hours, starting at 5 minutes, in 1-minute steps.
 */
package com.syrerex.common.widgets.slider

import java.util.concurrent.TimeUnit

data class TimeSliderSettings(
  val minDuration: Long,
  val maxDuration: Long,
  val initialDuration: Long,
  val durationStep: Long,
  val labeling: Labeling = Labeling.MINUTE
) {

  internal companion object {

    fun createDefault(): TimeSliderSettings =
        TimeSliderSettings(
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.HOURS.toMillis(24),
            TimeUnit.MINUTES.toMillis(5),
            TimeUnit.MINUTES.toMillis(1)
        )
  }

  enum class Labeling {
    MINUTE,
    HOUR
  }
}
