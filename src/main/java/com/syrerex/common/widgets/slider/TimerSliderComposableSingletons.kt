/*
 * Supplies a timer thumb that shows the minute value and stores it as milliseconds in sliderValue.
 */
package com.syrerex.common.widgets.slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.util.concurrent.TimeUnit

@Suppress("ktlint")
object TimerSliderComposableSingletons {
    val lambda1: @Composable (Modifier, () -> Int) -> Unit = { modifier, value ->
        val intValue = value()
        SliderTimerText(intValue, modifier)
        sliderValue = TimeUnit.MINUTES.toMillis(intValue.toLong()).toInt()
    }
}
