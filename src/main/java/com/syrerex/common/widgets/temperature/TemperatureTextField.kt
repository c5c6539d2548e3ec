/*
 * Temperature entry and display for a number in a given unit. TemperatureTextField keeps its own
 * TextFieldValue state, seeded once from value. It filters every edit down to at most three digits
 * and reports each taken edit as the raw string. A visual transformation restyles the shown
 * characters through FontsSubstitutionHelper, and a unit label sits beside the field.
 * TemperatureCard reads its Int in the given unit and shows it through TemperatureWidgetV2 inside
 * a clickable card.
 */
package com.syrerex.common.widgets.temperature

import android.text.TextUtils
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.mediumFamily
import com.syrerex.common.theme.regularFamily
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

/** Inputs longer than this many digits are refused. */
private const val MAX_DIGITS = 3

/**
 * A number field for a temperature in [temperatureUnit], with the degree sign and unit letter
 * after it. Only edits of up to three digits are taken, each handed to [onValueChange]; the field
 * starts at [value] and afterwards shows what the user typed. [isError] draws the unit in the error
 * color.
 */
@Composable
fun TemperatureTextField(
    value: Int,
    isError: Boolean,
    temperatureUnit: TemperatureUnit,
    imeAction: ImeAction = ImeAction.Done,
    onValueChange: (String) -> Unit,
) {
    // Used by the keyboard actions below: Done clears focus, and Next moves focus to the next
    // field.
    val focusManager = LocalFocusManager.current
    // Both styles share this size, so characters given the substitution family line up with the
    // others.
    val fontSize = 80.sp
    // The two styles go to FontsSubstitutionHelper.buildStyledText in the visual transformation.
    // Because that transformation uses OffsetMapping.Identity, the styled text must keep the
    // input's characters one for one, or cursor positions would map wrongly.
    val genericStyle = CommonTheme.typography.bodyLarge.copy(fontSize = fontSize, fontFamily = regularFamily)
    val substitutionStyle = CommonTheme.typography.body.copy(fontSize = fontSize, fontFamily = mediumFamily)
    // There are no remember keys, so value is read only on the first composition, and a later
    // value from the caller is not shown. For example, value 225 starts the field as "225" with
    // the cursor at 3.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(value.toString(), TextRange(value.toString().length)))
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // An error recolors only the unit label; the digits keep textPrimary.
        val unitColor = if (isError) CommonTheme.colors.error else CommonTheme.colors.onSurface
        // The filter takes an empty text, because isDigitsOnly is true for "", so clearing the
        // field is reported. "2255" is refused for length, and "22a" for a non-digit. Any
        // selection is collapsed to the end.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newText ->
                if (newText.text.length <= MAX_DIGITS && TextUtils.isDigitsOnly(newText.text)) {
                    // A refused edit keeps the previous text; a taken one moves the cursor to the end.
                    textFieldValue = TextFieldValue(newText.text, TextRange(newText.text.length))
                    // The caller gets the unparsed string, which may be empty, and must convert it
                    // itself.
                    onValueChange(newText.text)
                }
            },
            modifier = Modifier.width(IntrinsicSize.Min),
            textStyle = TextStyle(color = CommonTheme.colors.textPrimary),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Next) },
            ),
            singleLine = true,
            visualTransformation = VisualTransformation { text ->
                TransformedText(
                    FontsSubstitutionHelper.buildStyledText(text.toString(), genericStyle, substitutionStyle),
                    OffsetMapping.Identity,
                )
            },
            cursorBrush = SolidColor(CommonTheme.colors.primary),
        )
        // The unit is fixed at 50 sp, smaller than the 80 sp digits, and uses mediumFamily.
        Text(
            text = "\u00B0" + temperatureUnit.symbol,
            style = CommonTheme.typography.bodyLarge.copy(color = unitColor, fontSize = 50.sp, fontFamily = mediumFamily),
        )
    }
}

/** A tappable card showing the temperature [value] in [temperatureUnit]. */
@Composable
fun TemperatureCard(
    value: Int,
    temperatureUnit: TemperatureUnit,
    onClick: () -> Unit,
) {
    // The whole card is the click target; the card itself holds no state.
    Card(onClick = onClick) {
        // The Int is read as being in temperatureUnit and shown in that same unit, so 225 with
        // Fahrenheit displays as 225 °F.
        TemperatureWidgetV2(
            temperature = Temperature.fromUnit(value, temperatureUnit),
            unit = temperatureUnit,
            fontSize = 40.sp,
            modifier = Modifier.padding(16.dp),
        )
    }
}
