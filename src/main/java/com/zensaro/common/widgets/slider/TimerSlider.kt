/*
 * Draws a minute-based timer slider from the default TimeSliderSettings. Each millisecond setting
 * is converted to whole minutes with millisToMinutes before it is passed to Slider. The current
 * value is shown by TimerIndicatorLabel, and tick labels appear only at multiples of five steps
 * and at both range ends.
 */
package com.zensaro.common.widgets.slider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.concurrent.TimeUnit

@Composable
fun TimerSlider(
    modifier: Modifier = Modifier,
) {
    // With the defaults this is 1, so the slider runs from 1 to 1440 minutes and starts at 5.
    val stepMinutes = defaultSettings.durationStep.millisToMinutes()

    Column(
        modifier = modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
    ) {
        Slider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp
                ),
            step = stepMinutes,
            initialValue = defaultSettings.initialDuration.millisToMinutes(),
            minValue = defaultSettings.minDuration.millisToMinutes(),
            maxValue = defaultSettings.maxDuration.millisToMinutes(),
            valueChanged = { time ->
                TimerIndicatorLabel(time)
            },
            labelContent = { time ->
                // Label every fifth step and both ends of the range
                if (time % (stepMinutes * 5) == 0
                        || time == defaultSettings.minDuration.millisToMinutes()
                        || time == defaultSettings.maxDuration.millisToMinutes()) {
                    SliderTimeLabel(time)
                }
            }
        )
    }
}

/**
 * Built once when the file-level class loads, and shared by every TimerSlider.
 */
private val defaultSettings: TimeSliderSettings = TimeSliderSettings.getDefault()

private var selectedMinutes: Int = defaultSettings.initialDuration.toInt()

/**
 * TimeUnit.convert truncates, so 90,000 ms gives 1 minute, not 2.
 */
fun Long.millisToMinutes(): Int = TimeUnit.MINUTES.convert(
    this, TimeUnit.MILLISECONDS
).toInt()
