/*
 * Renders the centre of a timer donut: an optional upper label, the main time value and an
 * optional lower text, each read from a flow in TimeProgress. All three texts share one size
 * multiplier, which starts at 1 and drops by 5% whenever a layout overflows its height, so any
 * text that is too large shrinks all of them together. Once the main time label fits, it sets the
 * state that drives the fade, so the column fades in only after sizing settles.
 */
package com.zensaro.common.widgets.donut

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

import com.zensaro.common.theme.mediumFamily
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.widgets.donut.progress.TimeProgress
import com.zensaro.common.widgets.temperature.FontsSubstitutionHelper

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TimeCenter(modifier: Modifier, timeProgress: TimeProgress, donutStyle: DonutStyle) {
    val timerText = timeProgress.labelState.collectAsState()
    val bottomText = timeProgress.bottomText.collectAsState()
    // Shared by all three texts; after three overflowing layouts it is 0.95^3 ≈ 0.857 of the
    // style's sizes.
    val textSizeMult = remember {
        mutableStateOf(1f)
    }
    // Only the upper label's layout sets this, so the upper and lower labels stay undrawn until
    // the upper one fits.
    val textComputed = remember {
        mutableStateOf(false)
    }
    val animationTrigger = remember {
        mutableStateOf(false)
    }
    // Stays at 0 until DonutTimerLabel sets animationTrigger, then eases to 1 over 1000 ms with no
    // delay.
    val alpha = animateFloatAsState(
        targetValue = if (animationTrigger.value) 1f else 0f,
        TweenSpec(1000, 0, EaseInOut)
    )

    // The whole centre is hidden from accessibility services.
    Column(modifier = modifier.semantics { invisibleToUser() }, verticalArrangement = Arrangement.Center) {
        if (timerText.value.isNotEmpty()) {
            // Drawing is skipped while the size is still shrinking, so intermediate sizes are
            // never painted.
            Text(timerText.value, modifier = Modifier.align(Alignment.CenterHorizontally).alpha(alpha.value).drawWithContent {
                if (textComputed.value) {
                    drawContent()
                }
            },
                fontSize = donutStyle.additionalFontSize * textSizeMult.value,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                onTextLayout = {
                    if (it.didOverflowHeight) textSizeMult.value *= 0.95f
                    else textComputed.value = true
                }
            )
        }

        // animationTrigger is passed in as the label's computed flag, so the fade starts when the
        // main text first fits.
        DonutTimerLabel(
            Modifier.align(Alignment.CenterHorizontally),
            timeProgress,
            alpha.value,
            donutStyle,
            textSizeMult,
            animationTrigger
        )

        if (bottomText.value.isNotEmpty()) {
            Text(bottomText.value, modifier = Modifier.align(Alignment.CenterHorizontally).alpha(alpha.value).drawWithContent {
                if (textComputed.value) {
                    drawContent()
                }
            },
                fontSize = donutStyle.additionalFontSize * textSizeMult.value,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1
            )
        }
    }
}

@Composable
fun DonutTimerLabel(
    modifier: Modifier,
    timeProgress: TimeProgress,
    alpha: Float,
    donutStyle: DonutStyle,
    multiplier: MutableState<Float>,
    computedTextSize: MutableState<Boolean>
) {
    val timeText =
        timeProgress.timeText.collectAsState()

    // Both styles scale the same base size by the shared multiplier and differ only in font
    // family.
    val timeTextStyle: TextStyle = MaterialTheme.typography.displayLarge.copy(
        fontSize = donutStyle.primaryFontSize * multiplier.value,
        fontFamily = regularFamily
    )
    val timeTextBoldStyle = MaterialTheme.typography.displayLarge.copy(
        fontSize = donutStyle.primaryFontSize * multiplier.value,
        fontFamily = mediumFamily
    )
    val metricAnnotatedString = FontsSubstitutionHelper.getAnnotatedString(
        timeText.value,
        timeTextStyle,
        timeTextBoldStyle
    )
    // With empty time text nothing is laid out here, so the computed flag is never set by this
    // label and the fade does not start.
    if (timeText.value.isNotEmpty()) {
        Text(
            text = metricAnnotatedString,
            modifier = modifier.alpha(alpha),
            maxLines = 1,
            // Shrinks the text step by step until it fits, then marks the size as computed
            onTextLayout = {
                if (it.didOverflowHeight) multiplier.value *= 0.95f
                else computedTextSize.value = true
            }
        )
    }
}
