/*
 * Draws a temperature as a number with a raised degree sign and a half-size unit symbol, and
 * offers a digits-only entry field with the same look. The convenience overloads of
 * TemperatureWidget and TemperatureRangeWidget turn one font style or size into three styles and
 * hand them to the full versions. The full versions lay out the number, degree sign and unit in a
 * ConstraintLayout. These pieces share a caller-supplied MutableState scale factor: any piece
 * whose layout overflows multiplies it by 0.9, and every piece is then recomposed smaller until
 * none overflows. TempUnitSymbol measures its two glyphs through a private SubcomposeLayout helper
 * and pins each Text to its measured width, and the private composables at the end render fixed
 * sample values.
 */
package com.zensaro.common.widgets.temperature

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zensaro.common.theme.CommonPreviewTheme
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.CursorColorDark
import com.zensaro.common.theme.CursorColorLight
import com.zensaro.common.theme.mediumFamily
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.ui.R
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.formatTemperature
import kotlin.random.Random

/**
 * Shows text with different styles for number, degrees and temperature unit: "70°F"
 */
@Composable
fun TemperatureWidget(
    temperature: Temperature?,
    temperatureUnit : TemperatureUnit,
    fontStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier = Modifier,
    iconTint: Color = Color.Unspecified
) {
    // The number is drawn in the regular family and the substituted characters in the medium
    // family, both at the caller's size.
    val genericStyle = fontStyle.copy(fontFamily = regularFamily)
    val substitutionStyle = fontStyle.copy(fontFamily = mediumFamily)
    // The unit symbol is half the base size, so a 30sp fontStyle yields a 15sp unit style.
    val tempUnitStyle = fontStyle.copy(fontSize = fontStyle.fontSize / 2, fontFamily = regularFamily)
    TemperatureWidget(
        temperature,
        temperatureUnit,
        genericStyle,
        substitutionStyle,
        tempUnitStyle,
        fontScale,
        modifier,
        iconTint
    )
}

/**
 * Same split as the fontStyle overload, but every style starts from the theme's body typography
 * with the given size instead of a caller-supplied style.
 */
@Composable
fun TemperatureWidget(
    temperature: Temperature?,
    temperatureUnit : TemperatureUnit,
    size: TextUnit,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier = Modifier,
    iconTint: Color = Color.Unspecified
) {
    // Any other attributes of fontStyle-based callers, such as color or letter spacing, are not
    // carried here; only size and family differ from the theme body style.
    val genericStyle = CommonTheme.typography.body.copy(fontSize = size, fontFamily = regularFamily)
    val substitutionStyle = CommonTheme.typography.body.copy(fontSize = size, fontFamily = mediumFamily)
    // Dividing the TextUnit halves it, so size = 30.sp gives a 15sp unit symbol.
    val tempUnitStyle = CommonTheme.typography.body.copy(fontSize = size / 2, fontFamily = regularFamily)
    TemperatureWidget(
        temperature,
        temperatureUnit,
        genericStyle,
        substitutionStyle,
        tempUnitStyle,
        fontScale,
        modifier,
        iconTint
    )
}

/**
 * Full implementation that the other TemperatureWidget overloads delegate to; the three styles are
 * used as given, apart from multiplication by the shared scale factor.
 */
@Composable
fun TemperatureWidget(
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    genericStyle: TextStyle,
    substitutionStyle: TextStyle,
    tempUnitStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier,
    iconTint: Color = Color.Unspecified,
    showIcon: Boolean = false
) {
    // The strings are read here, outside the semantics lambdas, because stringResource is a
    // composable call and cannot run inside those non-composable blocks.
    val degreesDescription = stringResource(id = R.string.degrees)
    val fahrenheitDescription = stringResource(id = R.string.fahrenheit)
    val celsiusDescription = stringResource(id = R.string.celsius)
    ConstraintLayout(
        modifier = modifier
    ) {
        // temp is the main number, or the unavailable icon when there is no temperature; degrees
        // and symbol are chained to its right edge.
        val ( temp, degrees, symbol) = createRefs()
        // Delegated property on the caller's MutableState, so reading it subscribes this
        // composition and writing it in onTextLayout triggers a recomposition at the new scale.
        var fontSizeScaleFactor by fontScale
        if (temperature == null) {
            // With no temperature, only the icon is shown. Its height takes the raw numeric sp
            // value as dp (30sp becomes 30.dp) and ignores the scale factor.
            Image(
                painter = painterResource(id = R.drawable.ic_temperature_unavailable),
                contentDescription = stringResource(id = R.string.temperature_unavailable),
                modifier = Modifier
                    .height(genericStyle.fontSize.value.dp)
                    .constrainAs(temp) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
            )
        }
        else {
            // showIcon is forwarded only to formatTemperature; this composable does nothing else
            // with it.
            val text = formatTemperature(
                temperature,
                temperatureUnit,
                showIcon)
            // Both styles are scaled by the shared factor before substitution. With a 30sp base
            // and a factor of 0.81 after two overflows, the text is drawn at 24.3sp.
            Text(
                text = FontsSubstitutionHelper.applySubstitution(
                    text,
                    genericStyle.copy(fontSize = genericStyle.fontSize * fontSizeScaleFactor),
                    substitutionStyle.copy(fontSize = substitutionStyle.fontSize * fontSizeScaleFactor)
                ),
                modifier = Modifier
                    .constrainAs(temp) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .semantics { },
                color = iconTint,
                onTextLayout = { result ->
                    if (result.hasVisualOverflow) {
                        // Each overflowing layout shrinks the shared factor by 10% (1.0, 0.9, 0.81
                        // and so on). Nothing in this file raises it again, so the reduction
                        // persists for as long as the caller keeps the state.
                        fontSizeScaleFactor *= 0.9f
                    }
                }
            )
        }
        // The degree sign and unit are drawn only with a real temperature; the icon branch above
        // has no suffix.
        if (temperature != null) {
            // 0x00b0 degrees symbol
            Text(
                text = "\u00B0",
                modifier = Modifier
                    .constrainAs(degrees) {
                        // The top edge is pinned to the number's top, so the degree sign sits high
                        // like a superscript.
                        start.linkTo(temp.end)
                        top.linkTo(temp.top)
                    }
                    .semantics { contentDescription = degreesDescription },
                color = iconTint,
                onTextLayout = { result ->
                    if (result.hasVisualOverflow) {
                        fontSizeScaleFactor *= 0.9f
                    }
                },
                style = substitutionStyle.copy(fontSize = substitutionStyle.fontSize * fontSizeScaleFactor)
            )
            Text(
                text = temperatureUnit.symbol,
                modifier = Modifier
                    .constrainAs(symbol) {
                        // The unit's bottom edge is aligned with the number's bottom, so the
                        // half-size symbol sits low while the degree sign stays raised.
                        start.linkTo(degrees.end)
                        bottom.linkTo(temp.bottom)
                    }
                    .semantics {
                        // Any unit other than FAHRENHEIT is announced with the Celsius
                        // description.
                        contentDescription = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) {
                            fahrenheitDescription
                        } else {
                            celsiusDescription
                        }
                    },
                color = iconTint,
                onTextLayout = { result ->
                    if (result.hasVisualOverflow) {
                        fontSizeScaleFactor *= 0.9f
                    }
                },
                style = tempUnitStyle.copy(fontSize = tempUnitStyle.fontSize * fontSizeScaleFactor)
            )
        }
    }
}

/**
 * Convenience overload that derives the three styles from one fontStyle the same way the matching
 * TemperatureWidget overload does, then delegates.
 */
@Composable
fun TemperatureRangeWidget(
    minTemperature: Temperature,
    maxTemperature: Temperature,
    temperatureUnit : TemperatureUnit,
    fontStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier = Modifier
) {
    val genericStyle = fontStyle.copy(fontFamily = regularFamily)
    val substitutionStyle = fontStyle.copy(fontFamily = mediumFamily)
    val tempUnitStyle = fontStyle.copy(fontSize = fontStyle.fontSize / 2, fontFamily = regularFamily)
    TemperatureRangeWidget(
        minTemperature,
        maxTemperature,
        temperatureUnit,
        genericStyle,
        substitutionStyle,
        tempUnitStyle,
        fontScale,
        modifier
    )
}

/**
 * Draws the two temperatures as one "min-max" string followed by a single shared degree sign and
 * unit. The extra lengthScale applies on top of the shared overflow factor.
 */
@Composable
fun TemperatureRangeWidget(
    minTemperature: Temperature,
    maxTemperature: Temperature,
    temperatureUnit : TemperatureUnit,
    genericStyle: TextStyle,
    substitutionStyle: TextStyle,
    tempUnitStyle: TextStyle,
    fontScale: MutableState<Float> = remember { mutableStateOf(1f) },
    modifier: Modifier
) {
    val degreesDescription = stringResource(id = R.string.degrees)
    val fahrenheitDescription = stringResource(id = R.string.fahrenheit)
    val celsiusDescription = stringResource(id = R.string.celsius)
    ConstraintLayout(
        modifier = modifier
    ) {
        // All three refs are always used here, because both temperatures are non-null.
        val ( temp, degrees, symbol ) = createRefs()
        val minText = formatTemperature(
            minTemperature,
            temperatureUnit)
        val maxText = formatTemperature(
            maxTemperature,
            temperatureUnit)
        // Longer ranges are drawn smaller
        val lengthScale = if (minText.length + maxText.length >= 5) 0.7f else 1f
        // The lengthScale threshold counts both formatted strings but not the dash. Strings "9"
        // and "12" total 3 and keep 1f, while "98" and "102" total 5 and shrink everything to 0.7.
        var fontSizeScaleFactor by fontScale
        // The dash is inserted plainly between the two formatted values; the units are shown only
        // once, after the max value.
        val fullText = minText + "-" + maxText
        // The effective size is base × factor × lengthScale, so a 30sp style with factor 0.9 and
        // lengthScale 0.7 is drawn at 18.9sp.
        Text(
            text = FontsSubstitutionHelper.applySubstitution(
                fullText,
                genericStyle.copy(fontSize = genericStyle.fontSize * (fontSizeScaleFactor * lengthScale)),
                substitutionStyle.copy(fontSize = substitutionStyle.fontSize * (fontSizeScaleFactor * lengthScale))
            ),
            modifier = Modifier.constrainAs(temp) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    // Overflow in any of the three pieces shrinks the same shared factor, as in
                    // TemperatureWidget.
                    fontSizeScaleFactor *= 0.9f
                }
            }
        )
        // 0x00b0 degrees symbol
        Text(
            text = "\u00B0",
            modifier = Modifier
                .constrainAs(degrees) {
                    // Same chaining as the single-temperature widget: the degree sign hangs at the
                    // top right of the whole range text.
                    start.linkTo(temp.end)
                    top.linkTo(temp.top)
                }
                .semantics { contentDescription = degreesDescription },
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    fontSizeScaleFactor *= 0.9f
                }
            },
            style = substitutionStyle.copy(fontSize = substitutionStyle.fontSize * (fontSizeScaleFactor * lengthScale))
        )
        Text(
            text = temperatureUnit.symbol,
            modifier = Modifier
                .constrainAs(symbol) {
                    // The unit sits at the bottom right of the range text, after the degree sign.
                    start.linkTo(degrees.end)
                    bottom.linkTo(temp.bottom)
                }
                .semantics {
                    contentDescription = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) {
                        fahrenheitDescription
                    } else {
                        celsiusDescription
                    }
                },
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    fontSizeScaleFactor *= 0.9f
                }
            },
            style = tempUnitStyle.copy(fontSize = tempUnitStyle.fontSize * (lengthScale * fontSizeScaleFactor))
        )
    }
}

/**
 * Draws the degree sign and unit side by side, giving each Text a fixed width equal to its own
 * measured width in its style.
 */
@Composable
fun TempUnitSymbol(temperatureUnit: TemperatureUnit,
                   substitutionStyle: TextStyle,
                   tempUnitStyle: TextStyle,
                   modifier: Modifier) {
    // The measurements are nested, so the Row is composed only after both widths are known; the
    // unit width comes from tempUnitStyle and the degree width from substitutionStyle.
    MeasureTextWidth(temperatureUnit.symbol, tempUnitStyle) { unitWidth ->
        MeasureTextWidth("\u00B0", substitutionStyle) { degreesWidth ->
            Row(modifier = modifier) {
                Text(text = "\u00B0", style = substitutionStyle, modifier = Modifier.width(degreesWidth))
                Text(text = temperatureUnit.symbol, style = tempUnitStyle, modifier = Modifier.width(unitWidth))
            }
        }
    }
}

/**
 * Measures how wide text would be in style with no width limit, then composes content with that
 * width in Dp and sizes itself to the content.
 */
@Composable
private fun MeasureTextWidth(
    text: String,
    style: TextStyle,
    content: @Composable (measuredWidth: Dp) -> Unit
) {
    // Unbounded Constraints() give the text's natural single-pass width. The content is then
    // measured under the parent's real constraints.
    SubcomposeLayout { constraints ->
        // A random suffix gives every subcomposition its own slot id
        val textWidth = subcompose(text + Random.nextInt()) {
            Text(text = text, style = style)
        }[0].measure(Constraints()).width.toDp()

        // Only the first measurable of each subcomposition is used; content that emits more than
        // one root layout has the rest ignored.
        val contentPlaceable = subcompose(text + Random.nextInt()) {
            content(textWidth)
        }[0].measure(constraints)

        // The layout is as large as the measured content and places it at the origin.
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}

/**
 * Shows only the formatted number with font substitution, without the separate degree sign or unit
 * pieces.
 */
@Composable
fun ShowTemperature(
    temperature: Temperature,
    temperatureUnit: TemperatureUnit,
    genericStyle: TextStyle,
    substitutionStyle: TextStyle
) {
    Text(
        text = FontsSubstitutionHelper.applySubstitution(
            formatTemperature(temperature, temperatureUnit),
            genericStyle,
            substitutionStyle
        )
    )
}

/**
 * Editable numeric temperature with a unit suffix. value seeds the field only once, because the
 * remembered state has no key, so later changes to value do not reset what the user typed.
 */
@Composable
fun ShowTemperatureTextField(
    value: Int,
    enabled: Boolean,
    temperatureUnit: TemperatureUnit,
    imeAction: ImeAction = ImeAction.Done,
    onValueChange: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Fixed 80sp for the digits, matching the 80sp degree sign passed to TempUnitSymbol below; the
    // unit symbol is 50sp.
    val fontSize = 80.sp
    val genericStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = fontSize, fontFamily = regularFamily)
    val substitutionStyle = CommonTheme.typography.body.copy(fontSize = fontSize, fontFamily = mediumFamily)
    // The cursor starts after the last digit, so for value 72 the selection is TextRange(2).
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(value.toString(), TextRange(value.toString().length)))
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        val unitColor = if (enabled) {
            MaterialTheme.colorScheme.onSurface
        } else {
            MaterialTheme.colorScheme.outline
        }
        // The cursor color follows the app theme's light flag, not the system setting.
        val cursorColor = if (CommonTheme.colors.isLight) CursorColorLight else CursorColorDark
        // Accepted number of digits
        val lengthRange = 0..3
        // Rejected edits are dropped without calling onValueChange, so the field keeps its
        // previous text.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newText ->
                if (newText.text.length in lengthRange && TextUtils.isDigitsOnly(newText.text)) {
                    // The selection is always reset to the end of the accepted text, whatever the
                    // keyboard reported.
                    textFieldValue = TextFieldValue(newText.text, TextRange(newText.text.length))
                    // Callers receive the raw digit string, which may be empty when the user
                    // deletes every digit.
                    onValueChange(newText.text)
                }
            },
            modifier = Modifier.width(IntrinsicSize.Min),
            enabled = enabled,
            textStyle = TextStyle(color = CommonTheme.colors.primaryText),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Next) }
            ),
            singleLine = true,
            visualTransformation = VisualTransformation { text ->
                TransformedText(
                    FontsSubstitutionHelper.applySubstitution(text.toString(), genericStyle, substitutionStyle),
                    OffsetMapping.Identity
                )
            },
            cursorBrush = SolidColor(cursorColor)
        )
        // The degree sign and unit turn the outline color when the field is disabled; the digits
        // keep the primaryText color set in textStyle.
        TempUnitSymbol(
            temperatureUnit,
            MaterialTheme.typography.bodyLarge.copy(
                color = unitColor,
                fontSize = 80.sp,
                fontFamily = mediumFamily,
            ),
            MaterialTheme.typography.bodyLarge.copy(
                color = unitColor,
                fontSize = 50.sp,
                fontFamily = regularFamily,
            ),
            Modifier.fillMaxWidth())
    }
}

/**
 * Renders TempUnitSymbol for FAHRENHEIT with a 30sp degree sign and a 15sp unit at the bottom of a
 * centered Column.
 */
@Composable
fun ShowTempUnitPreview() {
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val substitutionStyle = MaterialTheme.typography.bodyLarge.copy(
            fontSize = 30.sp,
            fontFamily = mediumFamily,
        )
        val tempUnitStyle = MaterialTheme.typography.bodyLarge.copy(
            fontSize = 15.sp,
            fontFamily = regularFamily,
        )
        TempUnitSymbol(
            TemperatureUnit.FAHRENHEIT,
            substitutionStyle,
            tempUnitStyle,
            Modifier.fillMaxWidth())
    }
}

/**
 * Renders the full TemperatureWidget with fixed sample values and its own remembered scale factor.
 */
@Composable
private fun ShowTemperatureWidget() {
    // Kept outside the Column so the factor survives recomposition of the Column's content.
    val fontScale = remember { mutableStateOf(1f) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val temperature = Temperature(260000)
        val unit = TemperatureUnit.FAHRENHEIT
        val genericStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 30.sp, fontFamily = regularFamily)
        val substitutionStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 30.sp, fontFamily = mediumFamily)
        val tempUnitStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, fontFamily = regularFamily)
        TemperatureWidget(
            temperature,
            unit,
            genericStyle,
            substitutionStyle,
            tempUnitStyle,
            fontScale,
            Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders TemperatureRangeWidget with fixed sample values, using theme body styles at 30sp and
 * 15sp.
 */
@Composable
private fun ShowTemperatureRangeWidget() {
    val fontScale = remember { mutableStateOf(1f) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val minTemperature = Temperature(24*10000)
        val maxTemperature = Temperature(26*10000)
        val unit = TemperatureUnit.FAHRENHEIT
        val genericStyle = CommonTheme.typography.body.copy(fontSize = 30.sp, fontFamily = regularFamily)
        val substitutionStyle = CommonTheme.typography.body.copy(fontSize = 30.sp, fontFamily = mediumFamily)
        val tempUnitStyle = CommonTheme.typography.body.copy(fontSize = 15.sp, fontFamily = regularFamily)
        TemperatureRangeWidget(
            minTemperature = minTemperature,
            maxTemperature = maxTemperature,
            temperatureUnit = unit,
            genericStyle,
            substitutionStyle,
            tempUnitStyle,
            fontScale,
            Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders the size-based overload under the dark theme; the light variant below differs only in
 * the flag passed to CommonPreviewTheme.
 */
@Composable
private fun TemperatureWidgetDarkPreview() {
    CommonPreviewTheme(true) {
        TemperatureWidget(Temperature(260000), TemperatureUnit.FAHRENHEIT, 30.sp)
    }
}

@Composable
private fun TemperatureWidgetLightPreview() {
    CommonPreviewTheme(false) {
        TemperatureWidget(Temperature(260000), TemperatureUnit.FAHRENHEIT, 30.sp)
    }
}

/**
 * Exercises the single-fontStyle range overload under the dark theme, with the light variant below
 * otherwise identical.
 */
@Composable
private fun TemperatureRangeWidgetDarkPreview() {
    CommonPreviewTheme(true) {
        TemperatureRangeWidget(
            Temperature(240000),
            Temperature(260000),
            TemperatureUnit.FAHRENHEIT,
            CommonTheme.typography.body.copy(fontSize = 30.sp)
        )
    }
}

@Composable
private fun TemperatureRangeWidgetLightPreview() {
    CommonPreviewTheme(false) {
        TemperatureRangeWidget(
            Temperature(240000),
            Temperature(260000),
            TemperatureUnit.FAHRENHEIT,
            CommonTheme.typography.body.copy(fontSize = 30.sp)
        )
    }
}

/**
 * Passes a null temperature to show the unavailable icon inside a 40dp-high centered Column.
 */
@Composable
private fun TemperatureWidgetNoTempPreview() {
    val fontScale = remember { mutableStateOf(1f) }
    CommonPreviewTheme(false) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TemperatureWidget(
                null,
                TemperatureUnit.FAHRENHEIT,
                30.sp,
                fontScale,
                Modifier)
        }
    }
}
