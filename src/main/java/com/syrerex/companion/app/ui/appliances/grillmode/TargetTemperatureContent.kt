/*
 * Renders a screen for entering a target temperature, checking each edit against a minimum and
 * maximum and reporting it back. TargetTemperatureContent keeps the latest validation result as
 * state. Each text change runs validateTemperature. That result sets the field's error flag,
 * whether the range title shows, the status line from TemperatureStatus and getTempErrorResource,
 * and whether the confirm button is enabled. Parsed values go upward through updateUserSelection,
 * while setting or removing the target is left to the caller's callbacks.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.theme.olive
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.OutlineButton
import com.syrerex.common.widgets.temperature.TemperatureTextField
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TempValidation
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TempValidation.INVALID_TEMP
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TempValidation.MAX_TEMP_EXCEEDED
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TempValidation.MIN_TEMP_EXCEEDED
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TempValidation.VALID_TEMP
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.isNonEmptyDigits
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.TemperatureUnit

@Composable
internal fun TargetTemperatureContent(
    modifier: Modifier = Modifier,
    rangeTitle: String?,
    temperatureSettings: TemperatureSettings,
    @StringRes buttonLabelRes: Int,
    showRemoveButton: Boolean = false,
    temperatureUnitState: State<TemperatureUnit>,
    updateUserSelection: (temp: Int) -> Unit,
    setCavityTarget: () -> Unit,
    removeCavityTarget: () -> Unit,
    ) {
    // Reading the State's value here makes a unit change recompose this content, so the field and
    // status line pick up the new symbol.
    val temperatureUnit = temperatureUnitState.value
    val dimensions = AppTheme.dimensions
    // Starts as VALID_TEMP, so before the first edit the confirm button is enabled and the range
    // hint is shown, whatever the initial temperature is.
    var tempErrorMessage by remember { mutableStateOf(TempValidation.VALID_TEMP) }
    val invalidTempEntered = tempErrorMessage != TempValidation.VALID_TEMP
    // The remember has no key, so this starting visibility is computed from rangeTitle only once;
    // the check on rangeTitle further down still guards a title that later becomes null.
    var showRangeTitle by remember { mutableStateOf(rangeTitle != null) }
    Column(
        modifier = modifier
            .imePadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensions.spacingM),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one after the status line share the leftover height equally, so the
        // field and its status sit midway between the top and the buttons.
        Spacer(modifier = Modifier.weight(0.6F))
        TemperatureTextField(
            value = temperatureSettings.initialTemperatureOrDefault,
            isError = invalidTempEntered,
            temperatureUnit = temperatureUnit,
            onValueChange = { tempString ->
                tempErrorMessage =
                    validateTemperature(
                        tempString,
                        temperatureSettings
                    )
                when (tempErrorMessage) {
                    // Out-of-range values are still whole numbers, so they are still sent upward;
                    // only the confirm button is disabled. With min 150 and max 500, typing "600"
                    // gives MAX_TEMP_EXCEEDED, calls updateUserSelection(600), hides the title and
                    // disables the button.
                    TempValidation.VALID_TEMP, TempValidation.MIN_TEMP_EXCEEDED, TempValidation.MAX_TEMP_EXCEEDED -> {
                        updateUserSelection(tempString.toInt())
                        // The range title is only shown while the entered value lies within the allowed range
                        showRangeTitle =
                            temperatureSettings.minTemperature <= tempString.toInt() && tempString.toInt() <= temperatureSettings.maxTemperature
                    }

                    // Input that is not all digits is never parsed, so updateUserSelection is not
                    // called and the caller keeps its last selection.
                    TempValidation.INVALID_TEMP -> {
                        showRangeTitle = false
                    }
                }
            }
        )
        // Both checks are needed: showRangeTitle can be true only from a past in-range edit, while
        // the title itself may be absent.
        if (rangeTitle != null && showRangeTitle) {
            TemperatureRangeTitle(rangeTitle)
        }
        Spacer(modifier = Modifier.height(dimensions.spacingTiny))
        TemperatureStatus(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp),
            temperatureUnitState = temperatureUnitState,
            temperatureSettings = temperatureSettings,
            validation = tempErrorMessage
        )
        Spacer(modifier = Modifier.weight(0.6F))
        // Enabled only while the last edit validated as VALID_TEMP; any error state, including
        // out-of-range numbers, blocks setting the target.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.spacingXXL),
            onClick = setCavityTarget,
            text = stringResource(id = buttonLabelRes),
            isEnabled = !invalidTempEntered,
            testTag = "btn-setTargetTemperature"
        )
        if (showRemoveButton) {
            OutlineButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensions.spacingXXL),
                onClick = removeCavityTarget,
                text = stringResource(id = R.string.remove_target_temp_btn)
            )
        }
    }
}

@Composable
internal fun TemperatureRangeTitle(tempTitle: String) {
    val configuration = LocalConfiguration.current
    // Uppercasing uses the first configured locale, so locale-specific case rules apply to the
    // title.
    val rangeTitle = tempTitle.uppercase(configuration.locales[0])
    Text(
        text = rangeTitle,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = MaterialTheme.typography.titleSmall.fontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = condensedBoldFamily
        )
    )
}

/**
 * Shows the validation error in the error color when there is one; otherwise it shows a hint with
 * the allowed range and unit symbol.
 */
@Composable
private fun TemperatureStatus(
    modifier: Modifier = Modifier,
    temperatureUnitState: State<TemperatureUnit>,
    temperatureSettings: TemperatureSettings,
    validation: TempValidation
) {
    val temperatureUnit: TemperatureUnit = getTemperatureUnit(temperatureUnitState)
    val temperatureError: String? = getTempErrorResource(validation, temperatureUnit, temperatureSettings)
    if (temperatureError != null) {
        Row(horizontalArrangement = Arrangement.Center, modifier = modifier) {
            Text(text = temperatureError,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    } else {
        // Without an error, a hint with the allowed temperature range is shown instead
        var tempRangeText = stringResource(
            R.string.temp_range_tip_text,
            temperatureSettings.minTemperature, temperatureSettings.maxTemperature, temperatureUnit.symbol)
        Text(
            text = tempRangeText,
            modifier = modifier,
            color = olive,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

private fun getTemperatureUnit(temperatureUnitState: State<TemperatureUnit>) = temperatureUnitState.value

/**
 * The digit check runs first, so toInt is only reached for digit strings. Both bounds are
 * inclusive: with min 150 and max 500, "150" and "500" are VALID_TEMP, "149" is MIN_TEMP_EXCEEDED
 * and "501" is MAX_TEMP_EXCEEDED.
 */
private fun validateTemperature(temp: String, tempSettings: TemperatureSettings): TempValidation {
    return if (isNonEmptyDigits(temp)) {
        val tempInt = temp.toInt()
        when {
            tempInt < tempSettings.minTemperature -> {
                MIN_TEMP_EXCEEDED
            }

            tempInt > tempSettings.maxTemperature -> {
                MAX_TEMP_EXCEEDED
            }

            else -> {
                VALID_TEMP
            }
        }
    } else {
        INVALID_TEMP
    }
}

/**
 * Must be composable because stringResource reads the current resources; a null result for
 * VALID_TEMP is what tells TemperatureStatus to show the range hint instead.
 */
@Composable
private fun getTempErrorResource(
    validation: TempValidation,
    unit: TemperatureUnit,
    temperatureSettings: TemperatureSettings
): String? =
    when (validation) {
        INVALID_TEMP -> stringResource(R.string.min_max_digits_error)
        MAX_TEMP_EXCEEDED -> stringResource(
            R.string.max_temp_error,
            temperatureSettings.maxTemperature,
            unit.symbol
        )

        MIN_TEMP_EXCEEDED -> stringResource(
            R.string.min_temp_error,
            temperatureSettings.minTemperature,
            unit.symbol
        )

        VALID_TEMP -> null
    }
