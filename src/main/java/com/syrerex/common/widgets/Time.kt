/*
 * Formats durations for Compose text: a live countdown in seconds and minute or hour range labels.
 * countDownSeconds converts millis to seconds. secondsLeft keeps a remembered long state that a
 * java.util.Timer lowers once a second while it is positive. An int offset counter gives a fresh
 * state and timer when the caller's value drifts from the running count. The range formatters pick
 * their unit from the start value and show hour values through formatMinutes.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.R
import com.syrerex.util.formatSeconds
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * When false, secondsLeft starts no timer and the countdown stays at its starting value.
 */
private var useTimerEffect = true

@Composable
fun countDownSeconds(millis: Long): String {
    val context = LocalContext.current
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
    val offsetState = remember { mutableIntStateOf(0) }
    val liveSeconds = secondsLeft(seconds, offsetState)
    LaunchedEffect(seconds) {
        // Restarts the countdown when the given value drifts from the running one
        if (abs(seconds - liveSeconds) > 1) {
            // Bumping the offset changes the remember key in secondsLeft, which seeds the state
            // from the new seconds and restarts the timer; a running 50 against a new 58 differs
            // by 8 and restarts.
            offsetState.intValue++
        }
    }
    return liveSeconds.formatSeconds(context)
}

@Composable
fun minutes(startMinute: Int, endMinute: Int): String {
    val h =
        if (startMinute >= 60)
            stringResource(R.string.hours_unit)
        else
            stringResource(R.string.minutes_unit)
    val start: Any
    val end: Any
    // The unit follows startMinute alone, so a 45..90 range prints "45-90" with the minutes unit.
    if (startMinute >= 60) {
        start = startMinute.formatMinutes()
        end = endMinute.formatMinutes()
    } else {
        start = startMinute
        end = endMinute
    }
    // Equal ends print once, so 120..120 gives "2" with the hours unit.
    return if (startMinute == endMinute) "$end $h"
    else "$start-$end $h"
}

@Composable
fun minutes(minuteRange: IntRange): String = minutes(minuteRange.first, minuteRange.last)

/**
 * For example, 90 gives hours 1 and minutes 30, so "1:30"; 120 gives "2"; 45 gives "45".
 */
fun Int.formatMinutes(): String {
    val hours = this / 60
    val minutes = this % 60
    return if (hours > 0) {
        if (minutes == 0) {
            String.format("%d", hours)
        } else {
            String.format("%d:%02d", hours, minutes)
        }
    } else {
        String.format("%d", minutes)
    }
}

@Composable
private fun secondsLeft(millis: Long, offsetState: State<Int>): Long {
    val secondsLeft =
        remember(offsetState.value) {
            mutableLongStateOf(millis)
        }

    // Once the count reaches zero the effect leaves composition, and its timer is cancelled
    // through dispose.
    if (useTimerEffect && secondsLeft.secondsLeft > 0)
        DisposableEffect(offsetState.value) { startTimer(secondsLeft) }
    return secondsLeft.secondsLeft
}

private var MutableLongState.secondsLeft: Long
    get() = this.longValue
    set(value) {
        this.longValue = value
    }

private fun DisposableEffectScope.startTimer(
    seconds: MutableLongState
): DisposableEffectResult {
    val timer = Timer()
    val task =
        object : TimerTask() {
            override fun run() {
                // At zero the task cancels itself, so the count does not go below zero.
                if (seconds.secondsLeft <= 0) {
                    cancel()
                } else {
                    seconds.secondsLeft--
                }
            }
        }
    // The first decrement comes one second after start, so the starting value is shown for a full second.
    timer.scheduleAtFixedRate(task, 1000, 1000)
    return object : DisposableEffectResult {
        // Cancelling when the offset changes or the caller leaves composition stops the old task
        // before a new timer starts.
        override fun dispose() = timer.cancel()
    }
}
