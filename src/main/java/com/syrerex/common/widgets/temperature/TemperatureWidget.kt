/*
 * Draws a temperature, or a min-max range, as large text with a degree sign and a smaller unit
 * symbol placed after it, inside a ConstraintLayout. Overloads that take one font size or one
 * style build three styles from it: condensed for the value, medium for substituted glyphs and the
 * degree sign, and half size for the unit. They then delegate to the full versions. Each Text
 * multiplies its size by a shared fontScale state. Whenever a layout overflows, it cuts that state
 * by 10%, which recomposes the widget at a smaller size.
 */
package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.condensedFamily
import com.syrerex.common.theme.mediumFamily
import com.syrerex.common.ui.R
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.toDisplayString


/**
 * Preview of the single-value widget in Fahrenheit with explicit 30sp value and 15sp unit styles;
 * its own scale state starts at 1.
 */
@Preview
@Composable
internal fun ShowTemperatureWidget() {
    val fontSize = remember { mutableStateOf(1f) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TemperatureWidget(
            temperature = Temperature(260000),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            genericStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 30.sp, fontFamily = condensedFamily),
            substitutionStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 30.sp, fontFamily = mediumFamily),
            tempUnitStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 15.sp, fontFamily = condensedFamily),
            fontScale = fontSize,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Preview of the range widget, built from CommonTheme's body style rather than MaterialTheme.
 */
@Preview
@Composable
internal fun ShowTemperatureRangeWidget() {
    val fontSize = remember { mutableStateOf(1f) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TemperatureRangeWidget(
            minTemperature = Temperature(240000),
            maxTemperature = Temperature(260000),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            genericStyle = CommonTheme.typography.body
                .copy(fontSize = 30.sp, fontFamily = condensedFamily),
            substitutionStyle = CommonTheme.typography.body
                .copy(fontSize = 30.sp, fontFamily = mediumFamily),
            tempUnitStyle = CommonTheme.typography.body
                .copy(fontSize = 15.sp, fontFamily = condensedFamily),
            fontScale = fontSize,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Takes one style and derives the three the full overload needs; for example, a 30.sp style gives
 * 15.sp for the unit. It passes no compact flag, so compact stays true.
 */
@Composable
fun TemperatureRangeWidget(
    minTemperature: Temperature,
    maxTemperature: Temperature,
    temperatureUnit: TemperatureUnit,
    fontStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier = Modifier
) {
    TemperatureRangeWidget(
        minTemperature,
        maxTemperature,
        temperatureUnit,
        fontStyle.copy(fontFamily = condensedFamily),
        fontStyle.copy(fontFamily = mediumFamily),
        fontStyle.copy(
            fontSize = fontStyle.fontSize / 2,
            fontFamily = condensedFamily,
        ),
        fontScale,
        modifier = modifier
    )
}

/**
 * Unlike the single-value widget, this version also shrinks long ranges by a fixed factor before
 * any overflow shrinking.
 */
@Composable
fun TemperatureRangeWidget(
    minTemperature: Temperature,
    maxTemperature: Temperature,
    temperatureUnit: TemperatureUnit,
    genericStyle: TextStyle,
    substitutionStyle: TextStyle,
    tempUnitStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    compact: Boolean = true,
    modifier: Modifier
) {
    // These strings are read here because semantics blocks are not composable and cannot call
    // stringResource themselves.
    val degreeDescription = stringResource(R.string.temperature_degree_description)
    val celsiusDescription = stringResource(R.string.temperature_celsius_description)
    val fahrenheitDescription = stringResource(R.string.temperature_fahrenheit_description)

    ConstraintLayout(
        modifier = modifier
    ) {
        // Despite the names, lowText holds the whole min-max string, highText the degree sign and
        // unitText the unit symbol.
        val (lowText, highText, unitText) = createRefs()

        val minTemperatureValue = minTemperature.toDisplayString(temperatureUnit)
        val maxTemperatureValue = maxTemperature.toDisplayString(temperatureUnit)
        // For example, "24" and "26" sum to 4 and keep full size, while "100" and "105" sum to 6
        // and draw at 0.7.
        val textLengthSum = minTemperatureValue.length + maxTemperatureValue.length

        // Long ranges are drawn smaller in compact mode
        val scale = if (compact && textLengthSum >= 5) .7f else 1f
        // Reading through this delegate subscribes the composition to the state. Writing to it
        // schedules a recomposition at the new size.
        var currentFontScale by fontScale
        // Both values go into one string, such as "24-26", so a single Text styles and measures
        // the whole range.
        val fullTemperatureValue = "$minTemperatureValue-$maxTemperatureValue"

        Text(
            modifier = Modifier.constrainAs(lowText) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            text =
                FontsSubstitutionHelper.buildStyledText(
                    fullTemperatureValue,
                    genericStyle.copy(fontSize = genericStyle.fontSize * (currentFontScale * scale)),
                    substitutionStyle.copy(fontSize = substitutionStyle.fontSize * (currentFontScale * scale)),
                ),
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    // Each overflow multiplies the shared scale by 0.9 and triggers recomposition.
                    // This repeats until the layout reports no overflow, for example 1 → 0.9 →
                    // 0.81. A caller that passes the same state to several widgets shrinks them
                    // all together.
                    currentFontScale *= 0.9f
                }
            },
        )
        // The degree sign sits at the top of the range text, just past its end edge.
        Text(
            modifier = Modifier
                .constrainAs(highText) {
                    top.linkTo(lowText.top)
                    start.linkTo(lowText.end)
                }
                .semantics { contentDescription = degreeDescription },
            text = "°",
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    currentFontScale *= 0.9f
                }
            },
            style = substitutionStyle.copy(fontSize = substitutionStyle.fontSize * (currentFontScale * scale)),
        )
        Text(
            modifier = Modifier
                .constrainAs(unitText) {
                    // The unit sits under the degree sign and starts at the same edge, so the two
                    // stack on top of each other.
                    top.linkTo(highText.bottom)
                    start.linkTo(lowText.end)
                }
                .semantics {
                    // Any unit other than FAHRENHEIT is announced with the Celsius description.
                    contentDescription =
                        if (temperatureUnit == TemperatureUnit.FAHRENHEIT) fahrenheitDescription else celsiusDescription
                },
            text = temperatureUnit.symbol,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    // All three Texts write the same state. If two overflow in one pass, the scale
                    // drops to 0.81 at once.
                    currentFontScale *= 0.9f
                }
            },
            style = tempUnitStyle.copy(fontSize = tempUnitStyle.fontSize * (scale * currentFontScale)),
        )
    }
}

/**
 * Builds all three styles from CommonTheme's body style and one size; for example, 40.sp gives
 * 20.sp for the unit.
 */
@Composable
fun TemperatureWidget(
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    fontSize: TextUnit,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier = Modifier,
    background: Color = Color.Unspecified,
) {
    TemperatureWidget(
        temperature,
        temperatureUnit,
        CommonTheme.typography.body
            .copy(fontSize = fontSize, fontFamily = condensedFamily),
        CommonTheme.typography.body
            .copy(fontSize = fontSize, fontFamily = mediumFamily),
        CommonTheme.typography.body
            .copy(
                fontSize = fontSize / 2,
                fontFamily = condensedFamily,
            ),
        fontScale,
        modifier = modifier,
        background = background,
    )
}

/**
 * Same derivation as the range overload: condensed value, medium substitution, half-size condensed
 * unit.
 */
@Composable
fun TemperatureWidget(
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    fontStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier = Modifier,
    background: Color = Color.Unspecified,
) {
    TemperatureWidget(
        temperature,
        temperatureUnit,
        fontStyle.copy(fontFamily = condensedFamily),
        fontStyle.copy(fontFamily = mediumFamily),
        fontStyle.copy(fontSize = fontStyle.fontSize / 2, fontFamily = condensedFamily),
        fontScale,
        modifier = modifier,
        background = background,
    )
}

/**
 * The full single-value widget. Unlike the range version, it has no compact factor and relies only
 * on the overflow-driven fontScale.
 */
@Suppress("ComplexMethod")
@Composable
fun TemperatureWidget(
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    genericStyle: TextStyle,
    substitutionStyle: TextStyle,
    tempUnitStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier,
    background: Color = Color.Unspecified,
    isHighlighted: Boolean = false
) {
    val degreeDescription = stringResource(R.string.temperature_degree_description)
    val celsiusDescription = stringResource(R.string.temperature_celsius_description)
    val fahrenheitDescription = stringResource(R.string.temperature_fahrenheit_description)

    ConstraintLayout(
        modifier = modifier,
    ) {
        // centerText anchors either the placeholder image or the value text, so the later
        // constraints work in both cases.
        val (centerText, smallText, unitText) = createRefs()

        var currentFontScale by fontScale

        // With no temperature, an icon is drawn whose side in dp equals the value font size in sp.
        // For example, 30.sp gives a 30.dp square.
        if (temperature == null) {
            // Placeholder icon sized like the temperature text
            Image(
                painter = painterResource(R.drawable.ic_temperature_unavailable),
                contentDescription = stringResource(R.string.temperature_unavailable_description),
                modifier = Modifier
                    .size(genericStyle.fontSize.value.dp)
                    .constrainAs(centerText) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
            )
        } else {
            // isHighlighted is passed only here; the range widget has no such option.
            val temperatureValue = temperature.toDisplayString(temperatureUnit, isHighlighted)

            // The text color comes from background; with the default Color.Unspecified, Text falls
            // back to its style or content color. The polite live region lets accessibility
            // services announce value changes without interrupting speech.
            Text(
                text =
                    FontsSubstitutionHelper.buildStyledText(
                        temperatureValue,
                        genericStyle.copy(fontSize = genericStyle.fontSize * currentFontScale),
                        substitutionStyle.copy(fontSize = substitutionStyle.fontSize * currentFontScale),
                    ),
                modifier = Modifier
                    .constrainAs(centerText) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .semantics { liveRegion = LiveRegionMode.Polite },
                color = background,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        currentFontScale *= 0.9f
                    }
                },
            )
        }

        // The degree sign and unit appear only when a value is shown. A null temperature shows the
        // icon alone.
        if (temperature != null) {
            Text(
                modifier = Modifier
                    .constrainAs(smallText) {
                        // These constraints are tied to centerText's top and end, so moving the
                        // value moves the degree sign and unit with it.
                        top.linkTo(centerText.top)
                        start.linkTo(centerText.end)
                    }
                    .semantics { contentDescription = degreeDescription },
                text = "°",
                color = background,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        currentFontScale *= 0.9f
                    }
                },
                style = substitutionStyle.copy(fontSize = substitutionStyle.fontSize * currentFontScale),
            )

            Text(
                modifier = Modifier
                    .constrainAs(unitText) {
                        top.linkTo(smallText.bottom)
                        start.linkTo(centerText.end)
                    }
                    .semantics {
                        // Only FAHRENHEIT gets its own description; every other unit is read as
                        // Celsius.
                        contentDescription =
                            if (temperatureUnit == TemperatureUnit.FAHRENHEIT) fahrenheitDescription else celsiusDescription
                    },
                text = temperatureUnit.symbol,
                color = background,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        // This callback shares the state with the other two, so any one
                        // overflowing Text shrinks the value, degree sign and unit alike.
                        currentFontScale *= 0.9f
                    }
                },
                style = tempUnitStyle.copy(fontSize = tempUnitStyle.fontSize * currentFontScale),
            )
        }
    }
}
