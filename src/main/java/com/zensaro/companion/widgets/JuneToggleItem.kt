/*
 * Draws a labelled two-way switch that picks between Fahrenheit and Celsius. JuneToggleItem lays
 * out a name label beside a fixed-size Box, and ToggleSwitch draws inside that Box. The current
 * TemperatureUnit comes in as a parameter, and a tap reports the other unit back through
 * onChanged. ToggleSwitch stacks a Canvas, which draws the track, the sliding indicator and
 * handles taps, under a Row that holds the two labels. Both are sized to the same width and
 * height, so each label sits over one half of the track.
 */
package com.zensaro.companion.widgets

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.Theme
import com.zensaro.model.TemperatureUnit

/**
 * Looks up the name from a string resource and passes every other argument unchanged to the String
 * overload.
 */
@Composable
fun JuneToggleItem(
    nameRes: Int,
    onText: String,
    offText: String,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    unit: TemperatureUnit = TemperatureUnit.FAHRENHEIT,
    onChanged: (TemperatureUnit) -> Unit
){
    JuneToggleItem(
        nameText = stringResource(nameRes),
        onText = onText,
        offText = offText,
        width = width,
        height = height,
        modifier = modifier,
        unit = unit,
        onChanged = onChanged
    )
}

/**
 * The label takes all the row width left after the fixed width of the switch.
 */
@Composable
fun JuneToggleItem(
    nameText: String,
    onText: String,
    offText: String,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    unit: TemperatureUnit = TemperatureUnit.FAHRENHEIT,
    onChanged: (TemperatureUnit) -> Unit) {
    val dimensions = AppTheme.dimensions
    // The padding and semantics are applied before the caller's modifier, so anything the caller
    // adds goes inside the list padding. mergeDescendants joins the label and the switch into one
    // accessibility node.
    Row(
        modifier = Modifier
            .padding(top = dimensions.listItemPadding, bottom = dimensions.listItemPadding)
            .semantics(mergeDescendants = true) {

            }
            .then(modifier)
    ) {
        Text(
            text = nameText,
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.subtitle1
        )
        // The Box has no alignment, so ToggleSwitch's Canvas and label Row are both placed at its
        // top-left corner and overlap.
        Box(
            modifier = Modifier.width(width).height(height)
        ) {
            ToggleSwitch(width = width,
                height = height,
                onText = onText,
                offText = offText,
                currentValue = unit,
                onChanged = { temperatureUnit -> onChanged(temperatureUnit) })

        }

    }
}

/**
 * padding is the gap between the track edge and the indicator. It is used for both the indicator's
 * x offset and its y offset.
 */
@Composable
fun ToggleSwitch(width : Dp, height : Dp, padding : Dp = 1.dp,
                 onText: String,
                 offText: String,
                 currentValue : TemperatureUnit,
                 onChanged : (TemperatureUnit) -> Unit){
    // Fahrenheit counts as checked and is shown on the left, under onText. Any other unit counts
    // as unchecked and is shown on the right.
    val isEnabled =  currentValue == TemperatureUnit.FAHRENHEIT
    // This is seeded from currentValue and reseeded when it changes. Taps flip it locally, and the
    // caller learns of changes through onChanged.
    val isChecked =  remember(isEnabled) { mutableStateOf(isEnabled) }
    // The indicator sits over the left half when checked, over the right half otherwise
    val targetOffset = if (isChecked.value) {
        with(LocalDensity.current) { padding.toPx() }
    } else {
        // Worked example with width 50dp and padding 1dp: this gives 50 - 25 + 1 = 26dp, while the
        // checked case gives 1dp.
        with(LocalDensity.current) { (width - width/2 + padding).toPx() }
    }
    // On first composition this starts at the target with no animation. Later changes of target
    // slide the indicator from where it is now.
    val animationOffset = animateFloatAsState(
        targetValue = targetOffset
    )
    val borderWidth = with(LocalDensity.current) { padding.toPx() }
    val indicatorColor = MaterialTheme.colors.primary
    val textColor = MaterialTheme.colors.onSurface
    // Keyed on the state and the callback, so the tap detector always uses the current ones.
    val switchModifier = Modifier.fillMaxSize().pointerInput(isChecked, onChanged) {
        detectTapGestures(
            onTap = {
                isChecked.value = !isChecked.value
                if( isChecked.value ){
                    onChanged(TemperatureUnit.FAHRENHEIT)
                }else{
                    onChanged(TemperatureUnit.CELSIUS)
                }
            }
        )
    }
    // The Canvas fills the Box, so its size in pixels matches width and height.
    Canvas(
        modifier = switchModifier,
    ) {
        drawRoundRect(
            color = Color.Companion.c(),
            size = Size(
                this.size.width,
                this.size.height),
            cornerRadius = CornerRadius(5.dp.toPx(), 5.dp.toPx())
        )
        // This translation moves only the indicator. The track drawn above stays fixed.
        withTransform({
            translate(
                left = animationOffset.value,
                top = borderWidth
            )
        }) {
            // Worked example for a 50 by 30dp track with 1dp padding: the indicator is 25 - 2 =
            // 23dp wide and 28dp tall. When checked it spans 1 to 24dp, and when unchecked it
            // spans 26 to 49dp, so a 1dp gap is left at each edge.
            drawRoundRect(
                color = indicatorColor,
                size = Size(
                    this.size.width / 2  - padding.toPx() * 2,
                    this.size.height - padding.toPx() * 2),
                cornerRadius = CornerRadius(5.dp.toPx(), 5.dp.toPx())
            )
        }
    }
    // The two labels share the width equally through weight, which lines each one up with one half
    // of the track.
    Row (modifier = Modifier.width(width).height(height),
        horizontalArrangement = Arrangement.Center){
        // This label has padding only on the outer side, which keeps its text away from the left
        // edge of the track.
        androidx.compose.material.Text(
            text = onText,
            modifier = Modifier.weight(1f)
                .padding(start = 2.dp, top = 2.dp, bottom = 2.dp)
                .align(Alignment.CenterVertically),
            color = textColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // This label mirrors the first, with padding on the right edge instead.
        androidx.compose.material.Text(
            text = offText,
            modifier = Modifier.weight(1f)
                .padding(end = 2.dp, top = 2.dp, bottom = 2.dp)
                .align(Alignment.CenterVertically),
            color = textColor,

            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Dark theme preview, which starts in the checked state.
 */
@Composable
@Preview (showBackground = true)
private fun DarkPreview() {
    Theme(true){
        JuneToggleItem(
            nameText = "Toggle Item",
            onText = "ON",
            offText = "OFF",
            width = 50.dp,
            height = 30.dp,
            unit = TemperatureUnit.FAHRENHEIT,
            onChanged = {}
        )
    }
}

/**
 * Light theme preview, which starts unchecked with the indicator on the right.
 */
@Composable
@Preview (showBackground = true)
private fun LightPreview() {
    Theme(false){
        JuneToggleItem(
            nameText = "Toggle Item",
            onText = "ON",
            offText = "OFF",
            width = 50.dp,
            height = 30.dp,
            unit = TemperatureUnit.CELSIUS,
            onChanged = {}
        )
    }
}
