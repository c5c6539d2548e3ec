/*
 * Collects a target temperature for a probe slot and passes it on. TemperatureAlertScreen adds the
 * app bar and back handling around TemperatureAlertContent. The content seeds the field from the
 * slot's existing cook target or the default, and keeps the typed value and its validation result
 * in remembered state. validateTemperature classifies each edit, and TempRangeTip turns the result
 * into either the range hint or an error line. Continue sends the last valid integer up, where it
 * becomes a Temperature in the current unit before setProbeTarget and showGrillModeView run in
 * that order.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.olive
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.findProbeInfoByTarget
import com.syrerex.common.widgets.largerClickable
import com.syrerex.common.widgets.slider.TemperatureSliderSettings
import com.syrerex.common.widgets.temperature.TemperatureTextField
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget
import com.syrerex.model.valueIn
import kotlin.math.roundToInt

@Composable
fun TemperatureAlertScreen(
    probeSupportedTemperatures: ProbeSupportedTemperature,
    showTemperatureAlert: Boolean,
    slot: DisplayableProbeSlot?,
    temperatureUnitState: State<TemperatureUnit>,
    cookTargets: State<List<ProbeTargetInfo>?>,
    setProbeTarget: (Temperature, ProbeTarget) -> Unit,
    onCookTargetSelected: (DisplayableProbeSlot?) -> Unit,
    backClicked: () -> Unit,
    showGrillModeView: () -> Unit,
    onClickProbeSelection: () -> Unit
) {
    // System back only calls backClicked, while the app bar's back arrow first clears the
    // selection with onCookTargetSelected(null).
    BackHandler(onBack = backClicked)

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                title = stringResource(R.string.temperature_alert_title),
                onBack = {
                    // leaving the screen clears the current selection
                    onCookTargetSelected(null)
                    backClicked()
                }
            )
            // The lambda receives a plain integer in whatever unit the screen currently shows, so
            // the unit is read again here when building the Temperature.
            TemperatureAlertContent(
                probeSupportedTemperatures,
                showTemperatureAlert,
                slot,
                temperatureUnitState,
                cookTargets,
                { value: Int ->
                    val selectedTemperature = Temperature.fromUnit(value, temperatureUnitState.value)
                    // With no slot nothing is stored or shown; the Continue button is already
                    // disabled in that case, so this guard only matters for other callers of the
                    // lambda.
                    if (slot != null) {
                        setProbeTarget(selectedTemperature, slot.target)
                        showGrillModeView()
                    }
                },
                onClickProbeSelection
            )
        }
    }
}

@Preview
@Composable
private fun TemperatureAlertPreview() {
    // The preview uses an empty cook-target list, so the field starts from the supported default
    // rather than a stored target.
    val temperatureUnitState = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val probeSupportedTemp = ProbeSupportedTemperature(60, 790, 165, 300, 400)
    val slot = WiredProbeTarget.PROBE_1.createProbeSlot()
    val cookTargetsState = remember { mutableStateOf<List<ProbeTargetInfo>?>(emptyList()) }

    TemperatureAlertContent(
        probeSupportedTemp,
        false,
        slot,
        temperatureUnitState,
        cookTargetsState,
        {},
        {})
}

/**
 * Renders the text field, the range hint or error, the optional probe row and the Continue button.
 * It reports only temperatures that passed validateTemperature.
 */
@Composable
private fun TemperatureAlertContent(temperature: ProbeSupportedTemperature,
                            showTemperatureAlert: Boolean,
                            slot: DisplayableProbeSlot?,
                            temperatureUnitState: State<TemperatureUnit>,
                            cookTargetsState: State<List<ProbeTargetInfo>?>,
                            onCookTargetSelected: (Int) -> Unit,
                            onClickProbeSelection: () -> Unit) {
    val spacingBase: Dp = AppTheme.dimensions.spacingBase
    // an already set target temperature of the slot wins over the default one
    val initialTemperature = (cookTargetsState.value?.findProbeInfoByTarget(slot?.target)?.targetTemp as? Temperature)
        ?.valueIn(temperatureUnitState.value)?.roundToInt()
        ?: temperature.defaultTemperature

    // Bundles the current unit, the supported min and max, and the chosen initial value. The
    // validator and the hint text both read their limits from these settings.
    val tempSettings = TemperatureSliderSettings(
        temperatureUnitState.value,
        temperature.minTemperature,
        temperature.maxTemperature,
        initialTemperature,
        1
    )
    // remember has no keys, so this value is seeded once; a later change in cookTargets or unit
    // does not reset it. If the slot already targets 200 and the unit is unchanged, it starts at
    // 200 even if the default differs.
    val currentTemp = remember {
        mutableIntStateOf(tempSettings.initialTemp)
    }

    // Starts as valid because the seeded value comes from a stored target or the default, not from
    // user input.
    val validTempState = remember {
        mutableStateOf(TempValidation.VALID_TEMP)
    }

    val invalidTemp = validTempState.value != TempValidation.VALID_TEMP

    val focusManager = LocalFocusManager.current

    // imePadding lifts the column above the on-screen keyboard so the Continue button stays
    // reachable while typing.
    Column(modifier = Modifier
        .fillMaxSize()
        .imePadding()
        .padding(start = spacingBase, top = 20.dp, end = spacingBase),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The 0.25 and 0.75 weights split the free height, placing the field in the upper part and
        // pushing the button to the bottom.
        Spacer(modifier = Modifier.weight(0.25f))
        // The field is given the initial value only; later edits come back as text through
        // onValueChange.
        TemperatureTextField(tempSettings.initialTemp,
            invalidTemp,
            temperatureUnitState.value,
            onValueChange = { temp ->
                val validTemp = validateTemperature(temp, tempSettings)
                validTempState.value = validTemp
                if (validTemp === TempValidation.VALID_TEMP) {
                    // Only valid text updates currentTemp, so after typing "5" below the minimum
                    // it still holds the last valid number. invalidTemp then disables the button,
                    // so that stale value cannot be sent.
                    currentTemp.intValue = temp.toInt()
                }
            })

        TempRangeTip(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp),
            temperatureUnitState = temperatureUnitState,
            temperatureSettings = tempSettings,
            tempValidation = validTempState.value
        )

        Spacer(modifier = Modifier.height(35.dp))
        // The probe selection row appears only when showTemperatureAlert is false.
        if (!showTemperatureAlert) {
            // Clearing focus first dismisses the keyboard before the probe selection callback
            // runs.
            ProbeSelectionRow(slot, onClickProbeSelection = { focusManager.clearFocus(); onClickProbeSelection() })
        }
        Spacer(modifier = Modifier.weight(0.75f))
        // Sends currentTemp, which always holds a value that either was seeded or passed
        // validation.
        PrimaryButton(
            text = stringResource(R.string.continue_txt),
            onClick = { onCookTargetSelected(currentTemp.intValue) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacingBase),
            isEnabled = slot != null && !invalidTemp
        )

    }
}

/**
 * Shows the slot's display name, or a placeholder when no slot is chosen. The whole row is one
 * click target, with extra vertical touch area of spacingBase.
 */
@Composable
fun ProbeSelectionRow(slot: DisplayableProbeSlot?, onClickProbeSelection: () -> Unit) {
    val spacingBase: Dp = AppTheme.dimensions.spacingBase

    val modifier = Modifier
        .fillMaxWidth()
        .largerClickable(
            padding = PaddingValues(vertical = spacingBase),
            onClick = onClickProbeSelection
        )

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.probe_selection_title), style = CommonTheme.typography.body)
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = slot?.bestDisplayName ?: stringResource(R.string.probe_selection_text),
            color = CommonTheme.colors.textSecondary,
            style = CommonTheme.typography.body
        )
        Spacer(modifier = Modifier.width(spacingBase))
        Image(
            painterResource(id = R.drawable.ic_arrow),
            contentDescription = stringResource(R.string.probe_selection_text)
        )
    }
}

/**
 * Shows exactly one line: an error when validation failed, otherwise the min–max range with the
 * unit symbol.
 */
@Composable
fun TempRangeTip(modifier: Modifier = Modifier,
                 temperatureUnitState: State<TemperatureUnit>,
                 temperatureSettings: TemperatureSliderSettings,
                 tempValidation: TempValidation) {
    val error = getTempErrorResource(
        tempValidation,
        temperatureUnitState.value,
        temperatureSettings
    )

    // A null error means VALID_TEMP, since getTempErrorResource returns null only for that case.
    if (error != null) {
        Row(modifier, horizontalArrangement = Arrangement.Center) {
            Text(
                error, color = AppTheme.colors.error, style = AppTheme.typography.caption
            )
        }
    } else {
        Text(
            stringResource(
                R.string.temp_range_tip_text,
                temperatureSettings.minTemp,
                temperatureSettings.maxTemp,
                temperatureUnitState.value.symbol
            ), modifier, color = olive,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Composable only because stringResource needs composition. Each validation result maps to one
 * message, and the max and min errors quote the limit and unit symbol.
 */
@Composable
private fun getTempErrorResource(
    validTemp: TempValidation,
    temperatureUnit: TemperatureUnit,
    settings: TemperatureSliderSettings
): String? {
    return when (validTemp) {
        TempValidation.INVALID_TEMP -> stringResource(id = R.string.min_max_digits_error)
        TempValidation.MAX_TEMP_EXCEEDED -> stringResource(
            R.string.max_temp_error,
            settings.maxTemp,
            temperatureUnit.symbol
        )
        TempValidation.MIN_TEMP_EXCEEDED -> stringResource(
            R.string.min_temp_error,
            settings.minTemp,
            temperatureUnit.symbol
        )
        TempValidation.VALID_TEMP -> null
    }
}

/**
 * Checks run in this order: digits only, then below min, then above max. With limits 60 and 790,
 * "45" gives MIN_TEMP_EXCEEDED and "800" gives MAX_TEMP_EXCEEDED. "" and "-5" give INVALID_TEMP,
 * because a minus sign is not a digit.
 */
fun validateTemperature(
    temp: String,
    tempSettings: TemperatureSliderSettings
): TempValidation {
    if (isNonEmptyDigits(temp)) {
        val intValue = temp.toInt()
        if (intValue < tempSettings.minTemp) {
            return TempValidation.MIN_TEMP_EXCEEDED
        }
        if (intValue > tempSettings.maxTemp) {
            return TempValidation.MAX_TEMP_EXCEEDED
        }
        return TempValidation.VALID_TEMP
    }
    return TempValidation.INVALID_TEMP
}

/**
 * True for text made only of digits, with at least one: "165" passes, "" and "16.5" do not.
 */
fun isNonEmptyDigits(text: String): Boolean = text.isNotEmpty() && text.all { it.isDigit() }
