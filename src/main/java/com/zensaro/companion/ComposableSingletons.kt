/*
 * Holds two composable lambdas that render timerTextWidget with 1.minutes.inWholeMilliseconds,
 * which is 60,000, and Modifier.B().
 */
package com.zensaro.companion

import androidx.compose.foundation.layout.B
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.time.Duration.Companion.minutes

internal object ComposableSingletons {
  internal object TimerTextWidgetKt {
    var timerPreviewFirst: @Composable () -> Unit = {
      timerTextWidget(1.minutes.inWholeMilliseconds, Modifier.B())
    }

    /**
     * Same arguments as timerPreviewFirst, so both lambdas render identical output.
     */
    var timerPreviewSecond: @Composable () -> Unit = {
      timerTextWidget(1.minutes.inWholeMilliseconds, Modifier.B())
    }
  }
}
