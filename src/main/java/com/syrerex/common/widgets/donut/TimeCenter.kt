/*
 * Renders the center of a donut widget as a column of three lines: the remaining time, a large
 * timer label and a secondary label, each read from a `TimeProgress` flow. All three sizes share
 * one multiplier state, which is cut by 5% on each layout that overflows its height. The timer
 * label fitting sets `scaleText`, which fades text in over one second. The remaining-time line
 * fitting sets `animationComplete`, which allows the two smaller lines to draw.
 */
package com.syrerex.common.widgets.donut

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import com.syrerex.common.theme.boldFontFamily
import com.syrerex.common.theme.lightFontFamily
import com.syrerex.common.widgets.donut.progress.TimeProgress
import com.syrerex.common.widgets.temperature.FontsSubstitutionHelper

/**
 * Draws the timer label in light and bold spans built by `FontsSubstitutionHelper`. When the label
 * is empty nothing is laid out, so `computedTextSize` is never set here and the fade stays at
 * zero.
 */
@Composable
internal fun DonutTimerLabel(
    modifier: Modifier,
    timeProgress: TimeProgress,
    opacity: Float,
    donutStyle: DonutStyle,
    multiplier: MutableState<Float>,
    computedTextSize: MutableState<Boolean>
) {
    val timerLabel by timeProgress.displayLabel.collectAsState()
    // The multiplier is the state shared with `TimeCenter`, so shrinking any line shrinks this one
    // too. For example, 60sp after two overflows is 60 × 0.9025 = 54.15sp.
    val primaryFontSize = donutStyle.primaryFontSize * multiplier.value
    val lightStyle = MaterialTheme.typography.displayLarge.copy(
        fontSize = primaryFontSize,
        fontFamily = lightFontFamily
    )
    val boldStyle = MaterialTheme.typography.displayLarge.copy(
        fontSize = primaryFontSize,
        fontFamily = boldFontFamily
    )
    val timerLabelWithStyles = FontsSubstitutionHelper.buildStyledText(
        timerLabel,
        lightStyle,
        boldStyle
    )
    if (timerLabel.isNotEmpty()) {
        Text(
            text = timerLabelWithStyles,
            modifier = modifier.alpha(opacity),
            maxLines = 1,
            // Shrinks the text until it fits, then marks the size as computed.
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.didOverflowHeight) {
                    // Writing the state recomposes with a smaller font and lays the text out
                    // again, repeating until the height no longer overflows.
                    multiplier.value *= 0.95F
                } else {
                    // Setting this to true makes `TimeCenter` change the fade target from 0 to 1.
                    computedTextSize.value = true
                }
            },
        )
    }
}

@Composable
fun TimeCenter(modifier: Modifier, timeProgress: TimeProgress, donutStyle: DonutStyle) {
    val remainingTime by timeProgress.remainingText.collectAsState()
    val remainingText by timeProgress.label.collectAsState()
    // Shared scale for all three texts, starting at 1 and only ever multiplied by 0.95.
    val textSize = remember { mutableStateOf(1f) }
    // Becomes true once the remaining-time text fits. It gates drawing of both smaller lines, so
    // they never show mid-shrink.
    val animationComplete = remember { mutableStateOf(false) }
    val scaleText = remember { mutableStateOf(false) }
    val textAlpha = if (scaleText.value) {
        1F
    } else {
        0F
    }
    // Drives the alpha of every line, easing to the target over 1000 ms.
    val animatedValue by animateFloatAsState(
        targetValue = textAlpha, animationSpec = tween(
            durationMillis = 1000,
            easing = EaseInOut
        )
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.semantics(mergeDescendants = false) {
            // The whole centre, including the timer label, is removed from the accessibility tree.
            hideFromAccessibility()
        },
    ) {
        if (remainingTime.isNotEmpty()) {
            Text(
                text = remainingTime,
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .alpha(animatedValue)
                    .drawWithContent {
                        // The text is still measured, so `onTextLayout` keeps firing, but it is
                        // not drawn until a layout fits.
                        if (animationComplete.value) {
                            drawContent()
                        }
                    },
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = donutStyle.additionalFontSize * textSize.value,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.didOverflowHeight) {
                        // This shrinks the same state the timer label uses, so an overflow here
                        // also reduces the label's font.
                        textSize.value *= 0.95F
                    } else {
                        animationComplete.value = true
                    }
                },
            )
        }
        // Passing `scaleText` lets the label's fit start the fade that all three lines share.
        DonutTimerLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            timeProgress = timeProgress,
            opacity = animatedValue,
            donutStyle = donutStyle,
            multiplier = textSize,
            computedTextSize = scaleText
        )
        // This line has no layout callback, so its size and visibility depend only on the two
        // lines above.
        if (remainingText.isNotEmpty()) {
            Text(
                text = remainingText,
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .alpha(animatedValue)
                    .drawWithContent {
                        if (animationComplete.value) {
                            drawContent()
                        }
                    },
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = donutStyle.additionalFontSize * textSize.value,
                maxLines = 1,
            )
        }
    }
}
