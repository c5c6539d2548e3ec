/*
 * Formats minute and millisecond counts as clock-style text and shows a timer label that shrinks
 * until it fits. SliderTimerText converts minutes to milliseconds and formats them with seconds.
 * It then scales a 116 sp base size by a remembered factor, which every overflowing layout cuts by
 * 20%, forcing another layout until the text fits on one line.
 */
package com.syrerex.common.widgets.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.syrerex.common.widgets.DINText
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A composable that shows the given minutes as an hours:minutes:seconds label.
 * The font shrinks until the text fits on one line.
 *
 * @param modifier A modifier for the composable.
 */
@Composable
fun SliderTimerText(minutes: Int, modifier: Modifier) {
  // The scale factor is remembered so the shrinking survives recomposition. It is never reset, so
  // a later, shorter text keeps the reduced size.
  val sliderValue: MutableState<Float> = remember { mutableStateOf(1f) }
  val timeText = formatHoursMinutesSeconds(minutesToMillis(minutes))
  val fontSize = 116.sp * sliderValue.value
  Column(
      modifier = modifier.wrapContentSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    DINText(timeText, fontSize = fontSize, maxLines = 1,
        onTextLayout = {
          if (it.hasVisualOverflow) {
            // Each overflow multiplies the factor by 0.8, so 1, 0.8 and 0.64 give 116, 92.8 and
            // 74.24 sp, and each state write triggers a new layout.
            val newValue = sliderValue.value * 0.8F
            sliderValue.value = newValue
          }
        })
  }
}

/**
 * Drops leftover seconds, and omits hours below one hour: 5,400,000 ms gives 1:30 and 1,800,000 ms
 * gives 30.
 */
fun formatHoursMinutes(value: Long): String {
  val hours = TimeUnit.HOURS.convert(value, TimeUnit.MILLISECONDS)
  val minutes = TimeUnit.MINUTES.convert(value, TimeUnit.MILLISECONDS) - TimeUnit.HOURS.toMinutes(hours)
  return if (hours > 0) {
    String.format(Locale.ROOT, "%d:%02d", hours, minutes)
  } else {
    String.format(Locale.ROOT, "%d", minutes)
  }
}

private fun formatHoursMinutesSeconds(value: Long): String {
  val hours = TimeUnit.HOURS.convert(value, TimeUnit.MILLISECONDS)
  val minutes = TimeUnit.MINUTES.convert(value, TimeUnit.MILLISECONDS) - TimeUnit.HOURS.toMinutes(hours)
  // Seconds left after removing whole hours and minutes: 3,723,000 ms gives 1, 2 and 3, which
  // format as 01:02:03.
  val seconds = TimeUnit.SECONDS.convert(value, TimeUnit.MILLISECONDS) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
  return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds)
}


fun minutesToMillis(value: Int): Long = TimeUnit.MILLISECONDS.convert(value.toLong(), TimeUnit.MINUTES)
