/*
 * Builds the screen for setting a probe's temperature range alert. It shows a top bar, two
 * whole-number fields for minimum and maximum, a tip or error line, a probe selection slot and a
 * confirm button, all inside a bottom sheet layout that the tip opens. TemperatureRangeAlertScreen
 * owns the sheet state and passes an openSheet callback down to TempRangeAlertContent. That
 * content keeps the typed text and checks it on every recomposition into two error flags and a
 * message; the flags both style the fields and gate the button. On confirm the text is parsed in
 * the current unit and sent through setTemperatureRange, and a true emission moves on to appliance
 * details.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zensaro.DisplayTemperature
import com.zensaro.common.theme.Black
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.WhiteOpacity
import com.zensaro.common.widgets.temperature.TemperatureEntry
import com.zensaro.companion.app.ui.appliances.launchpad.AmbientProbeSetupSheet
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeAware
import com.zensaro.companion.widgets.AppTopBar
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.toUnitValue
import com.syrerex.connect.R
import e0.a_2
import g0.c_2
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import my.b_2
import org.lighthousegames.logging.logging

/**
 * File-level logger, used only by the confirm handler when setting the range reports failure.
 */
private val logger = logging()

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TemperatureRangeAlertScreen(
    temperatureUnitState: State<TemperatureUnit>,
    cookTargets: State<Set<ProbeTarget>>,
    probeTarget: ProbeTarget?,
    showApplianceDetails: () -> Unit,
    temperatureRange: TemperatureRange,
    probeCountState: State<Int>,
    onProbeSelected: (ProbeTarget) -> Unit,
    setTemperatureRange: (ProbeTarget, Temperature, Temperature) -> Flow<Boolean>,
    backClicked: () -> Unit,
) {
    // This uses plain remember, not rememberSaveable, so the probe selection flag shared with
    // TemperatureAlertSlot starts again as false if the activity is recreated.
    val showProbeSelection = remember { mutableStateOf(false) }
    // The sheet starts hidden. It is shown only through openSheet from the tip row and hidden
    // again by the sheet's own close callback; both go through scope because show and hide suspend
    // while they animate.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    Surface(modifier = Modifier.fillMaxSize()) {
        ModalBottomSheetLayout(
            sheetContent = {
                AmbientProbeSetupSheet { scope.launch { sheetState.hide() } }
            },
            modifier = Modifier.fillMaxSize(),
            sheetState = sheetState,
        ) {
            Column {
                AppTopBar(
                    title = stringResource(R.string.temperature_range_alert_title),
                    onNavIconClick = backClicked,
                )
                // The sheet opener arrives as a callback, so the content never touches sheetState
                // directly.
                TempRangeAlertContent(
                    showProbeSelection = showProbeSelection,
                    probeTarget = probeTarget,
                    temperatureRange = temperatureRange,
                    updateSelectedTarget = onProbeSelected,
                    setTemperatureRange = setTemperatureRange,
                    temperatureUnitState = temperatureUnitState,
                    probeCountState = probeCountState,
                    cookTargets = cookTargets,
                    showApplianceDetails = showApplianceDetails,
                    openSheet = { scope.launch { sheetState.show() } },
                )
            }
        }
    }
}

@Composable
fun TempRangeAlertContent(
    showProbeSelection: MutableState<Boolean>,
    probeTarget: ProbeTarget?,
    temperatureRange: TemperatureRange,
    updateSelectedTarget: (ProbeTarget) -> Unit,
    setTemperatureRange: (ProbeTarget, Temperature, Temperature) -> Flow<Boolean>,
    temperatureUnitState: State<TemperatureUnit>,
    probeCountState: State<Int>,
    cookTargets: State<Set<ProbeTarget>>,
    showApplianceDetails: () -> Unit,
    openSheet: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    val scope = rememberCoroutineScope()
    // These are saveable, so the error flags and message survive recreation; the validation block
    // at the end of this function overwrites them on every recomposition.
    val minTempErrorState = rememberSaveable { mutableStateOf(false) }
    val maxTempErrorState = rememberSaveable { mutableStateOf(false) }
    var errorString by rememberSaveable { mutableStateOf("") }
    val temperatureUnit by temperatureUnitState
    // The allowed bounds are expressed in the selected unit, so they can be compared directly with
    // the typed numbers.
    val minLimit = DisplayTemperature.Value.F_10.inUnit(temperatureUnit)
    val maxLimit = DisplayTemperature.Value.F_570.inUnit(temperatureUnit)
    // The stored range is converted to the display unit and rounded to whole degrees, because the
    // fields accept digits only; for example 98.6 becomes 99.
    val minValue = toUnitValue(temperatureRange.min, temperatureUnit).roundToInt()
    val maxValue = toUnitValue(temperatureRange.max, temperatureUnit).roundToInt()
    // Holds the raw text of each field, starting from minValue and maxValue. remember has no key
    // here, so the text is not derived again from temperatureRange or the unit if those change
    // while this composable stays on screen.
    var minTemp by remember { mutableStateOf(minValue.toString()) }
    var maxTemp by remember { mutableStateOf(maxValue.toString()) }

    Column(
        modifier = Modifier.padding(start = dimensions.padding, end = dimensions.padding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The rounded integers are only starting values for the fields; edits come back as text
        // through the two callbacks.
        EnterTemperatureRange(
            modifier = Modifier,
            minValue = minValue,
            maxValue = maxValue,
            temperatureUnit = temperatureUnit,
            minTempErrorState = minTempErrorState,
            maxTempErrorState = maxTempErrorState,
            minTemperature = { minTemp = it },
            maxTemperature = { maxTemp = it },
        )

        // The error message takes the place of the ambient probe tip whenever either flag is set.
        AmbientProbeTip(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.padding),
            openSheet = openSheet,
            showError = minTempErrorState.value || maxTempErrorState.value,
            error = errorString,
        )

        TemperatureAlertSlot(
            showProbeSelection,
            probeTarget,
            probeCountState,
            updateSelectedTarget,
            temperatureUnitState,
            cookTargets,
        )

        JuneButton(
            textResId = R.string.confirm_button,
            clicked = {
                val (minTemperature, maxTemperature) = when (temperatureUnit) {
                    // The number is read in whichever unit is shown, so 50 typed under Celsius is
                    // sent as 50 °C.
                    TemperatureUnit.FAHRENHEIT -> {
                        Temperature.fromFahrenheit(minTemp.toDouble()) to Temperature.fromFahrenheit(maxTemp.toDouble())
                    }
                    TemperatureUnit.CELSIUS -> {
                        Temperature.fromCelsius(minTemp.toDouble()) to Temperature.fromCelsius(maxTemp.toDouble())
                    }
                }
                scope.launch {
                    // With no probe target nothing is sent; the button is also disabled in that
                    // case.
                    probeTarget?.let {
                        // Every emission of the returned flow is handled. True leaves via
                        // showApplianceDetails, while false at most logs a message, so the user
                        // stays here and can confirm again.
                        setTemperatureRange(probeTarget, minTemperature, maxTemperature)
                            .collect { isSet ->
                                if (isSet) {
                                    showApplianceDetails()
                                } else if (b_2.a.e()) {
                                    logger.b(logger.e(), "Failed to set temperature range")
                                }
                            }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            isEnabled = !minTempErrorState.value && !maxTempErrorState.value && probeTarget != null,
        )
    }

    // Validate the entered range against the allowed limits and update the error state
    if (isDigitsText(minTemp) && isDigitsText(maxTemp)) {
        // Only one branch applies, and the limits are checked before the ordering. If min is below
        // minLimit and max is above maxLimit at the same time, only the minimum field is flagged
        // and the message names minLimit.
        if (minTemp.toDouble() < minLimit) {
            minTempErrorState.value = true
            maxTempErrorState.value = false
            errorString = stringResource(R.string.min_temp_error, minLimit, temperatureUnit.symbol)
        } else if (maxTemp.toDouble() > maxLimit) {
            maxTempErrorState.value = true
            minTempErrorState.value = false
            errorString = stringResource(R.string.max_temp_error, maxLimit, temperatureUnit.symbol)
        } else if (maxTemp.toDouble() < minTemp.toDouble()) {
            minTempErrorState.value = true
            maxTempErrorState.value = true
            errorString = stringResource(R.string.min_max_temp_error)
        } else {
            minTempErrorState.value = false
            maxTempErrorState.value = false
        }
    } else {
        // One text here is empty or holds a non-digit such as '-' or '.'. The minimum field takes
        // precedence: if both texts are bad, only min is flagged, and both cases share one digits
        // message.
        if (isDigitsText(minTemp)) {
            minTempErrorState.value = false
            maxTempErrorState.value = true
        } else {
            minTempErrorState.value = true
            maxTempErrorState.value = false
        }
        errorString = stringResource(R.string.min_max_digits_error)
    }
}

/**
 * Lays out the minimum and maximum fields side by side with a short dash between them and turns
 * each error flag into that field's error styling. The minimum field's keyboard action is Next and
 * the maximum's is Done.
 */
@Composable
fun EnterTemperatureRange(
    modifier: Modifier = Modifier,
    minValue: Int,
    maxValue: Int,
    temperatureUnit: TemperatureUnit,
    minTempErrorState: State<Boolean>,
    maxTempErrorState: State<Boolean>,
    minTemperature: (String) -> Unit,
    maxTemperature: (String) -> Unit,
) {
    val minTempError by minTempErrorState
    val maxTempError by maxTempErrorState
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
    ) {
        TemperatureTextField(
            value = minValue,
            modifier = Modifier.width(120.dp),
            labelRes = R.string.min_temp_text,
            isError = minTempError,
            temperatureUnit = temperatureUnit,
            imeAction = ImeAction.Next,
            onValueChange = { minTemperature(it) },
        )
        Divider(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .width(8.dp),
            color = AppTheme.colors.divider,
            thickness = 2.dp,
        )
        TemperatureTextField(
            value = maxValue,
            modifier = Modifier.width(120.dp),
            labelRes = R.string.max_temp_text,
            isError = maxTempError,
            temperatureUnit = temperatureUnit,
            imeAction = ImeAction.Done,
            onValueChange = { maxTemperature(it) },
        )
    }
}

/**
 * Stacks a TemperatureEntry above its label. The label uses WhiteOpacity in dark theme and Black
 * otherwise, and uses the p1 text style.
 */
@Composable
fun TemperatureTextField(
    value: Int,
    modifier: Modifier,
    @StringRes labelRes: Int,
    isError: Boolean,
    temperatureUnit: TemperatureUnit,
    imeAction: ImeAction = ImeAction.Next,
    onValueChange: (String) -> Unit,
) {
    Column(
        modifier = modifier.padding(top = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TemperatureEntry(value, isError, temperatureUnit, imeAction, onValueChange)
        val tempText = stringResource(labelRes)
        val color = if (CommonTheme.colors.isDark) WhiteOpacity else Black
        val textStyle = AppTheme.typography.p1
        Text(
            text = tempText,
            modifier = Modifier.padding(start = 0.dp),
            color = color,
            style = textStyle,
        )
    }
}

/**
 * Shows either the error text in the theme's error colour or a tip row with a small trailing icon
 * that calls openSheet. The clickable modifier exists only in the tip branch, so the sheet cannot
 * be opened while an error is shown.
 */
@Composable
fun AmbientProbeTip(
    modifier: Modifier = Modifier,
    openSheet: () -> Unit,
    showError: Boolean,
    error: String,
) {
    if (showError) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = error,
                color = AppTheme.colors.error,
                style = AppTheme.typography.p1,
            )
        }
    } else {
        Row(
            modifier = modifier.clickable { openSheet() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.ambient_probe_tip_text),
                style = AppTheme.typography.p1,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = c_2.a(a_2.b_2.a),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/**
 * True only for non-empty text in which every character is a digit, so signs, decimal points and
 * spaces fail. The empty check is needed because TextUtils.isDigitsOnly returns true for an empty
 * string.
 */
fun isDigitsText(text: String) =
    text.isNotEmpty() && TextUtils.isDigitsOnly(text)

/**
 * Renders only the two entry fields, with fixed values 100 and 200 in Fahrenheit, no-op callbacks
 * and no theme wrapper of its own.
 */
@Preview("TemperatureRangeAlertComposable")
@Composable
private fun TemperatureRangePrimitivePreview() {
    Surface(modifier = Modifier.fillMaxSize()) {
        EnterTemperatureRange(
            minValue = 100,
            maxValue = 200,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            minTempErrorState = remember { mutableStateOf(false) },
            maxTempErrorState = remember { mutableStateOf(false) },
            minTemperature = {},
            maxTemperature = {},
        )
    }
}

/**
 * Wraps the shared preview in ThemeAware(false) for the light variant; the dark preview below
 * passes true instead.
 */
@Preview("TemperatureRangeAlertComposable Light", showBackground = true)
@Composable
fun TemperatureRangeLightPreview() {
    ThemeAware(false) {
        TemperatureRangePrimitivePreview()
    }
}

@Preview("TemperatureRangeAlertComposable Dark", showBackground = true)
@Composable
fun TemperatureRangeDarkPreview() {
    ThemeAware(true) {
        TemperatureRangePrimitivePreview()
    }
}
