/*
 * Renders the target-info header from sample timer info and the current UTC clock.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import java.time.Clock

@Composable
internal fun TimerHeaderPreview() {
    val info = sampleTimerTargetInfo()
    val clock = Clock.systemUTC()
    TargetInfoHeader(info = info, clock = clock)
}
