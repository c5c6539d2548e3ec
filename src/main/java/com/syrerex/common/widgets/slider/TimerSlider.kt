package com.syrerex.common.widgets.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.concurrent.TimeUnit

/**
 * Built once when the file loads and shared by every TimerSlider call and by sliderValue.
 */
private val defaultSettings = TimeSliderSettings.createDefault()

/**
 * Holds the initial duration in the settings' millisecond unit rather than minutes; TimerSlider
 * neither reads nor updates it.
 */
var sliderValue = defaultSettings.initialDuration.toInt()

/**
 * A composable that creates a slider with labels for a timer.
 *
 * @param modifier A modifier for the composable.
 */
@Composable
fun TimerSlider(modifier: Modifier = Modifier) {
  val settings = defaultSettings
  // All bounds become whole minutes so the slider's range, step and value share one unit; for
  // example, 90,000 ms becomes 1.
  val min = settings.minDuration.millisToMinutes()
  val max = settings.maxDuration.millisToMinutes()
  val step = settings.durationStep.millisToMinutes()
  val initial = settings.initialDuration.millisToMinutes()

  Row (
      modifier = modifier.wrapContentWidth(Alignment.CenterHorizontally),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
  ) {
    Slider(
        modifier = Modifier.fillMaxWidth(),
        min = min,
        max = max,
        steps = step,
        value = initial,
        thumb = TimerSliderComposableSingletons.lambda1,
    ) {
      // Labels turn the slider's minute value back into milliseconds before formatting.
      formatHoursMinutes(minutesToMillis(it))
    }
  }
}

/**
 * Truncates toward zero, so 119,999 ms gives 1; toInt keeps only the low 32 bits of an oversized
 * result.
 */
fun Long.millisToMinutes(): Int = TimeUnit.MINUTES.convert(this, TimeUnit.MILLISECONDS).toInt()
