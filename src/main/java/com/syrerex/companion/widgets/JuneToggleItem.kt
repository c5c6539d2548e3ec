/*
 * Builds a labelled two-state switch for choosing between Fahrenheit and Celsius. JuneToggleItem
 * lays out the label and a fixed-size box, and ToggleSwitch fills that box with a Canvas-drawn
 * track and sliding thumb, with the two option captions laid over it. A tap flips local state,
 * which moves the animated thumb, and reports the newly selected unit through onChanged. The local
 * state is re-seeded whenever the parent passes a different temperatureUnit.
 */
package com.syrerex.companion.widgets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.TemperatureUnit

@Composable
fun JuneToggleItem(
    nameText: String,
    onText: String,
    offText: String,
    startPadding: Dp,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    temperatureUnit: TemperatureUnit = TemperatureUnit.FAHRENHEIT,
    onChanged: (TemperatureUnit) -> Unit
) {
    val dimensions = AppTheme.dimensions
    // The caller's modifier is chained after the built-in padding and semantics, so it adds to
    // them rather than replacing them. Merging descendants lets the label and switch be read as
    // one accessibility node.
    Row(
        modifier = Modifier
            .padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny)
            .semantics(mergeDescendants = true) {}
            .then(modifier)
    ) {
        // Weight 1f lets the label take all the width left over after the fixed-width switch box.
        Text(
            text = nameText,
            modifier = Modifier
                .weight(1f, fill = true)
                .align(Alignment.CenterVertically),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body
        )

        // The switch is sized by startPadding (width) and topPadding (height)
        Box(
            modifier = Modifier
                .width(startPadding)
                .height(topPadding)
        ) {
            ToggleSwitch(
                startPadding = startPadding,
                topPadding = topPadding,
                onText = onText,
                offText = offText,
                currentValue = temperatureUnit,
                onChanged = { temperatureUnit ->
                    onChanged(temperatureUnit)
                }
            )
        }
    }
}

/**
 * Emits a Canvas and a Row with no container of its own, so both stack inside the caller's Box,
 * with the Row's captions drawn over the thumb.
 */
@Composable
fun ToggleSwitch(
    startPadding: Dp,
    topPadding: Dp,
    thumbInset: Dp = 1.dp,
    onText: String,
    offText: String,
    currentValue: TemperatureUnit,
    onChanged: (TemperatureUnit) -> Unit
) {
    val isChecked = currentValue == TemperatureUnit.FAHRENHEIT
    // Keying remember on isChecked throws away the local toggle whenever the parent's value
    // changes, so the switch follows outside updates and still responds at once to taps.
    val isOn = remember(isChecked) { mutableStateOf(isChecked) }
    // Horizontal thumb offset in pixels: left half when on, right half when off
    val targetPosition = if (isOn.value) {
        with(LocalDensity.current) { thumbInset.toPx() }
    } else {
        // The expression equals half the track width plus the inset. For example, with a width of
        // 80dp and an inset of 1dp, the thumb sits at 1dp when on and at 41dp when off.
        with(LocalDensity.current) { ((startPadding - startPadding / 2) + thumbInset).toPx() }
    }
    // Animating toward the target makes the thumb slide rather than jump when isOn changes.
    val switchPosition = animateFloatAsState(targetValue = targetPosition)
    val thumbInsetPx = with(LocalDensity.current) { thumbInset.toPx() }
    val thumbColor = MaterialTheme.colorScheme.background
    val textColor = MaterialTheme.colorScheme.onSurfaceVariant

    Canvas(
        modifier = Modifier
            .fillMaxSize(1f)
            .pointerInput(isOn, onChanged) {
                // The state is flipped before the callback runs, so the unit reported is the one
                // now shown. Keying pointerInput on isOn and onChanged restarts tap detection when
                // either is replaced.
                detectTapGestures(onTap = {
                    isOn.value = !isOn.value
                    if (isOn.value) {
                        onChanged(TemperatureUnit.FAHRENHEIT)
                    } else {
                        onChanged(TemperatureUnit.CELSIUS)
                    }
                })
            },
        onDraw = {
            drawSwitchThumb(
                thumbInset,
                switchPosition,
                thumbInsetPx,
                thumbColor = thumbColor,
            )
        }
    )
    // Two equally weighted Texts split the switch width, putting onText over the left (on) half
    // and offText over the right half.
    Row(
        modifier = Modifier
            .width(startPadding)
            .height(topPadding),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = onText,
            modifier = Modifier
                .weight(1f)
                .padding(start = 2.dp, top = 2.dp, bottom = 2.dp)
                .align(Alignment.CenterVertically),
            color = textColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = offText,
            modifier = Modifier
                .weight(1f)
                .padding(top = 2.dp, end = 2.dp, bottom = 2.dp)
                .align(Alignment.CenterVertically),
            color = textColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws the full-size track first and then the thumb on top. Reading switchPosition.value here,
 * inside the draw phase, means animation frames only trigger a redraw.
 */
private fun DrawScope.drawSwitchThumb(
    thumbInset: Dp,
    switchPosition: State<Float>,
    thumbInsetPx: Float,
    thumbColor: Color
) {
    val width = size.width
    val height = size.height
    val thumbHeight = height - thumbInset.toPx() * 2
    // The thumb is half the track width minus an inset on each side. An 80dp by 32dp track with a
    // 1dp inset gives a 38dp by 30dp thumb, which at x=41dp ends 1dp short of the right edge.
    val thumbWidth = (width / 2) - thumbInset.toPx() * 2
    val cornerRadius = 5
    drawRoundRect(
        color = Color.Cyan,
        size = Size(width, height),
        cornerRadius = CornerRadius(cornerRadius.dp.toPx(), cornerRadius.dp.toPx()),
    )
    // The vertical shift by the inset centres the thumb, because its height already excludes the
    // top and bottom insets.
    withTransform({ translate(left = switchPosition.value, top = thumbInsetPx) }) {
        drawRoundRect(
            color = thumbColor,
            size = Size(thumbWidth, thumbHeight),
            cornerRadius = CornerRadius(cornerRadius.dp.toPx(), cornerRadius.dp.toPx())
        )
    }
}
