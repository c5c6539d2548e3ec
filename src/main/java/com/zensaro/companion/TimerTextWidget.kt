/*
 * Shows a countdown and an elapsed-time line as Compose text rows, with light and dark previews.
 * TimerTextWidget hands its value to countDownHelper, which converts milliseconds to whole seconds
 * and asks secondsLeft for a copy that counts down on its own. secondsLeft keeps that copy in
 * remembered state and runs a java.util.Timer that lowers it once per second. countDownHelper
 * bumps a reset key whenever the caller's value moves away from the ticking copy, so secondsLeft
 * rebuilds its state and restarts its timer.
 */
package com.zensaro.companion

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.widgets.dinText
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.R
import com.zensaro.util.formatDuration
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Decides whether secondsLeft starts its timer; when false, the shown value stays at its initial
 * seconds.
 */
private var countdownEnabled = true

@Composable
fun ReplaceTimer(elapsedSeconds: () -> Long, modifier: Modifier = Modifier) {
    // The lambda is called here, during composition, so any state it reads is tracked by this
    // composable.
    val seconds = elapsedSeconds()
    val context = LocalContext.current

    Row(modifier) {

        Text(
                text = stringResource(R.string.replace_timer_text, formatDuration(seconds, context)),
                modifier = Modifier.alignByBaseline(),
                style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun TimerTextWidget(seconds:Long, modifier: Modifier) {
    // countDownHelper reads its argument as milliseconds and returns formatted remaining time that
    // updates itself each second.
    val countdownText = countDownHelper(seconds)

    Row(modifier) {

        dinText(countdownText, Modifier.alignByBaseline(), maxLines = 1)

        Text(
            text = stringResource(id = R.string.timer_label),
            modifier = Modifier.alignByBaseline(),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 17.sp,
                fontFamily = regularFamily
            ),
        )
    }
}

@Preview(showBackground =  true, widthDp = 300, heightDp = 200)
@Composable
fun TimerTextWidgetLightPreview() {
    CompanionTheme(darkTheme = false) {
        TimerTextWidget(seconds = 1000, modifier = Modifier)
    }
}

@Preview(showBackground =  true, widthDp = 300, heightDp = 200)
@Composable
fun TimerTextWidgetDarkPreview() {
    CompanionTheme(darkTheme = true) {
        TimerTextWidget(seconds = 0, modifier = Modifier)
    }
}

@Composable
fun countDownHelper(msLeft: Long): String {
    val context = LocalContext.current

    // Truncates to whole seconds, so 1999 ms gives 1.
    val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(msLeft)
    val resetTimeKey = remember { mutableIntStateOf(0) }

    val secondsLeftTransient = secondsLeft(secondsLeft, resetTimeKey)

    // Restart the countdown when the given time no longer matches the running one.
    LaunchedEffect(secondsLeft) {
        // On first composition the ticking copy equals secondsLeft, so nothing resets. If the
        // input later changes from 90 to 120 while the copy has ticked down to 85, the key goes
        // from 0 to 1 and secondsLeft restarts at 120.
        if (abs(secondsLeft - secondsLeftTransient) > 0) {
            resetTimeKey.intValue += 1
        }
    }

    // Format the transient offsets
    val text = formatDuration(totalSeconds = secondsLeftTransient, context = context)

    return text
}

@Composable
fun secondsLeft(initSeconds:Long, resetTimeKey: State<Any?>):Long {
    // Keyed on the reset key, so a new key discards the ticking value and starts again from
    // initSeconds; a changed initSeconds alone does not reset it.
    val secondsLeft = remember(resetTimeKey.value) {
        mutableStateOf(initSeconds)
    }

    // Start a countdown timer to decrement seconds left.
    if (countdownEnabled && secondsLeft.value > 0) {
        DisposableEffect(resetTimeKey.value) {
            // The first tick comes after one second, then one follows every second, on the timer's
            // own thread.
            val countdownTimer = java.util.Timer().also { timer ->
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        when {
                            // If at 0, the countdown timer "expires"
                            secondsLeft.value <= 0 -> cancel()
                            else -> {
                                secondsLeft.value--
                            }
                        }
                    }
                }, 1000L, 1000L)
            }

            // This will be called once the composable is disposed of
            onDispose {
                countdownTimer.cancel()
            }
        }
    }
    // Reading the state here makes each tick recompose callers with the new value.
    return secondsLeft.component1()
}
