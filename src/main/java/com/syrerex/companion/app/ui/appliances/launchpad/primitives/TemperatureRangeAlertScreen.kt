/*
 * Shows a screen where the user enters the lowest and highest temperature for a probe alert,
 * checks both values against the probe's supported limits, and on confirm passes them as
 * Temperature values to a caller-supplied setter. TemperatureRangeAlertScreen adds the app bar and
 * back handling, and owns a modal bottom sheet with AmbientProbeSetup that the tip below the
 * fields opens. TempRangeAlertContent holds the two entered strings. EnterTemperatureRange draws
 * the two labelled fields and reports their text back as strings. After each composition of the
 * layout, the content re-validates both strings and sets the error flags and the message that
 * drive field styling, the tip area and the confirm button.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.syrerex.common.theme.ColorBlack
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Lime
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.findProbeInfoByTarget
import com.syrerex.common.widgets.largerClickable
import com.syrerex.common.widgets.temperature.TemperatureTextField
import com.syrerex.companion.app.ui.appliances.launchpad.AmbientProbeSetup
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.valueIn
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Both the system back gesture and the app bar arrow call backClicked. The ambient probe tip opens
 * the sheet by launching sheetState.show() in the remembered scope, because show() is a suspending
 * call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TemperatureRangeAlertScreen(
    probeSupportedTemperatures: ProbeSupportedTemperature,
    slot: DisplayableProbeSlot?,
    showGrillMode: Boolean,
    temperatureUnitState: State<TemperatureUnit>,
    cookTargets: State<List<ProbeTargetInfo>?>,
    showGrillModeView: () -> Unit,
    setTemperatureRange: (target: ProbeTarget, minTemp: Temperature, maxTemp: Temperature) -> Unit,
    backClicked: () -> Unit,
    onClickProbeSelection: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    BackHandler(onBack = backClicked)

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                title = stringResource(R.string.temperature_range_alert_title),
                onBack = backClicked
            )
            TempRangeAlertContent(
                probeSupportedTemperatures, slot, showGrillMode, temperatureUnitState, cookTargets,
                setTemperatureRange, showGrillModeView,
                { scope.launch { sheetState.show() } },
                onClickProbeSelection
            )
        }

        // The sheet is composed only while isVisible is true. Dismissing it, or the callback from
        // AmbientProbeSetup, hides it in a coroutine for the same suspending reason as show().
        if (sheetState.isVisible) {
            ModalBottomSheet(
                onDismissRequest = { scope.launch { sheetState.hide() } },
                modifier = Modifier.fillMaxSize(),
                sheetState = sheetState
            ) {
                AmbientProbeSetup {
                    scope.launch {
                        sheetState.hide()
                    }
                }
            }
        }
    }
}

/**
 * Owns the entered min and max text plus the validation state derived from it, and converts the
 * text to Temperature values only when the confirm button is pressed.
 */
@Composable
internal fun TempRangeAlertContent(
    temperature: ProbeSupportedTemperature,
    slot: DisplayableProbeSlot?,
    showGrillMode: Boolean,
    temperatureUnitState: State<TemperatureUnit>,
    cookTargets: State<List<ProbeTargetInfo>?>,
    setTemperatureRange: (target: ProbeTarget, minTemp: Temperature, maxTemp: Temperature) -> Unit,
    showGrillModeView: () -> Unit,
    onAmbientProbeTipClick: () -> Unit,
    onClickProbeSelection: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // The two flags are recomputed from the current text on every pass of the validation block
    // below, so saving them only keeps their last value until that block runs again.
    val minTempRangeErrorFlagState = rememberSaveable { mutableStateOf(false) }
    val maxTempRangeErrorFlagState = rememberSaveable { mutableStateOf(false) }
    var errorMessage by rememberSaveable { mutableStateOf("") }

    val minTemperatureValue = temperature.minTemperature
    val maxTemperatureValue = temperature.maxTemperature

    val temperatureUnit by temperatureUnitState

    // Seeds the fields from an existing range on this slot's target when there is one. The `as?`
    // cast yields null when the target temperature is not a TemperatureRange, and the probe
    // defaults are used instead. Each bound is converted to the current unit and rounded, so 37.6
    // becomes 38.
    val targetInfo = cookTargets.value?.findProbeInfoByTarget(slot?.target)
    val currentRange = targetInfo?.targetTemp as? TemperatureRange
    val currentMinInUnit = currentRange?.minTemperature?.valueIn(temperatureUnit)?.roundToInt()
    val currentMaxInUnit = currentRange?.maxTemperature?.valueIn(temperatureUnit)?.roundToInt()
    val defaultMinTemperature = currentMinInUnit ?: temperature.defaultTemperatureRangeMin
    val defaultMaxTemperature = currentMaxInUnit ?: temperature.defaultTemperatureRangeMax

    // Without keys these are set only on first composition. A later change in cookTargets or in
    // the unit does not overwrite what the user typed, even though the defaults passed to the
    // fields are recomputed.
    var minTempMessage by remember { mutableStateOf(defaultMinTemperature.toString()) }
    var maxTempMessage by remember { mutableStateOf(defaultMaxTemperature.toString()) }

    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(start = dimensions.spacingBase, end = dimensions.spacingBase),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.25 and 0.75 weights split the leftover height, placing the fields near the top
        // quarter and pushing the confirm button to the bottom.
        Spacer(Modifier.weight(0.25f))
        EnterTemperatureRange(
            modifier = Modifier
                .fillMaxWidth(),
            minTemperature = defaultMinTemperature,
            maxTemperature = defaultMaxTemperature,
            temperatureUnit = temperatureUnit,
            minTempError = minTempRangeErrorFlagState,
            maxTempError = maxTempRangeErrorFlagState,
            onMinTempChanged = {
                minTempMessage = it
            },
            onMaxTempChanged = {
                maxTempMessage = it
            }
        )
        Spacer(Modifier.height(dimensions.spacingBase))

        // Whenever either flag is set, the error message takes the place of the tip.
        AmbientProbeTip(
            modifier = Modifier.fillMaxWidth(),
            showGrillMode = showGrillMode,
            showText = minTempRangeErrorFlagState.value || maxTempRangeErrorFlagState.value,
            text = errorMessage,
            onClick = onAmbientProbeTipClick
        )

        // Outside grill mode the probe selection row is shown, and focus is cleared before handing
        // off to onClickProbeSelection so the text field is no longer focused.
        if (!showGrillMode) {
            ProbeSelectionRow(slot) {
                focusManager.clearFocus()
                onClickProbeSelection()
            }
        }

        Spacer(Modifier.weight(0.75f))

        PrimaryButton(
            text = stringResource(R.string.confirm_button),
            onClick = {
                val (minTemp, maxTemp) = when (temperatureUnit) {
                    TemperatureUnit.FAHRENHEIT ->
                        Temperature.fromFahrenheit(minTempMessage.toDouble()) to
                            Temperature.fromFahrenheit(maxTempMessage.toDouble())

                    TemperatureUnit.CELSIUS ->
                        Temperature.fromCelsius(minTempMessage.toDouble()) to
                            Temperature.fromCelsius(maxTempMessage.toDouble())
                }

                if (slot != null) {
                    setTemperatureRange(slot.target, minTemp, maxTemp)
                    showGrillModeView()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.spacingBase),
            isEnabled = !minTempRangeErrorFlagState.value && !maxTempRangeErrorFlagState.value && slot != null
        )
    }

    // Only the first failing check applies, in this order: min below the supported minimum, max
    // above the supported maximum, then max below min. With limits 32 and 572, min "20" and max
    // "600" flag only min. Min "200" with max "150" flags both. Equal values pass.
    if (isValidTemperatureText(minTempMessage) && isValidTemperatureText(maxTempMessage)) {
        if (minTempMessage.toInt() < minTemperatureValue) {
            minTempRangeErrorFlagState.value = true
            maxTempRangeErrorFlagState.value = false
            // The message is formatted with the supported limit and the unit's symbol, and the
            // typed number is compared with that limit directly.
            errorMessage = stringResource(R.string.min_temp_error, minTemperatureValue, temperatureUnit.symbol)
        } else if (maxTempMessage.toInt() > maxTemperatureValue) {
            maxTempRangeErrorFlagState.value = true
            minTempRangeErrorFlagState.value = false
            errorMessage = stringResource(R.string.max_temp_error, maxTemperatureValue, temperatureUnit.symbol)
        } else if (maxTempMessage.toInt() < minTempMessage.toInt()) {
            minTempRangeErrorFlagState.value = true
            maxTempRangeErrorFlagState.value = true
            errorMessage = stringResource(R.string.min_max_temp_error)
        } else {
            minTempRangeErrorFlagState.value = false
            maxTempRangeErrorFlagState.value = false
        }
    } else {
        // If either text is empty or not all digits, only one flag is raised: max when min parses,
        // otherwise min, even when both are invalid. The other flag is cleared.
        if (isValidTemperatureText(minTempMessage)) {
            minTempRangeErrorFlagState.value = false
            maxTempRangeErrorFlagState.value = true
        } else {
            minTempRangeErrorFlagState.value = true
            maxTempRangeErrorFlagState.value = false
        }
        // One message covers both bad fields, whichever flag the branch above raised.
        errorMessage = stringResource(R.string.min_max_digits_error)
    }
}

/**
 * The preview draws only an empty surface and column.
 */
@Preview(showBackground = true)
@Composable
internal fun TemperatureRangePrimitivePreview() {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {}
    }
}

/**
 * Stacks a TemperatureTextField above an optional label. A null labelText leaves the label out,
 * and the label is lime in a dark theme and black otherwise.
 */
@Composable
fun TemperatureTextFieldWithLabel(
    defaultTemp: Int,
    modifier: Modifier = Modifier,
    @StringRes labelText: Int?,
    isError: Boolean,
    temperatureUnit: TemperatureUnit,
    imeAction: ImeAction,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = modifier.padding(top = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TemperatureTextField(
            defaultTemp,
            isError,
            temperatureUnit,
            imeAction,
            onValueChange
        )

        if (labelText != null) {
            Text(
                text = stringResource(labelText),
                modifier = Modifier.padding(start = 0.dp),
                color = if (CommonTheme.colors.isDark) Lime else ColorBlack,
                style = AppTheme.typography.body
            )
        }
    }
}

/** Returns true when [text] is non-empty and made of digits only. */
fun isValidTemperatureText(text: String): Boolean {
    // Minus signs and decimal points fail this check, so negative or fractional entries count as
    // invalid.
    return text.isNotEmpty() && TextUtils.isDigitsOnly(text)
}

@Composable
private fun AmbientProbeTip(
    modifier: Modifier = Modifier,
    showGrillMode: Boolean,
    showText: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // Error text wins over the tip. In grill mode with no error, nothing is drawn here.
    if (showText) {
        Text(
            text = text,
            modifier = modifier,
            color = AppTheme.colors.error,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    } else if (!showGrillMode) {
        val tipText = stringResource(R.string.ambient_probe_tip_text)
        // Keyed on tipText, so the string is rebuilt if the resource resolves differently. The
        // "info-icon" id must match the key in inlineContent below, or the icon does not render.
        val annotatedTipText = remember(tipText) {
            buildAnnotatedString {
                append(tipText)
                append(" ")
                appendInlineContent("info-icon")
            }
        }
        val dimensions = AppTheme.dimensions
        // The trailing info icon is rendered through inline content
        val inlineContent = remember {
            mapOf(
                "info-icon" to InlineTextContent(
                    Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.Center)
                ) {
                    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                }
            )
        }
        Text(
            text = annotatedTipText,
            modifier = modifier.largerClickable(
                PaddingValues(dimensions.spacingBase),
                RoundedCornerShape(dimensions.cornerRadius)
            ) { onClick() },
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
            style = AppTheme.typography.body
        )
    }
}

@Composable
private fun EnterTemperatureRange(
    modifier: Modifier = Modifier,
    minTemperature: Int,
    maxTemperature: Int,
    temperatureUnit: TemperatureUnit,
    minTempError: State<Boolean>,
    maxTempError: State<Boolean>,
    onMinTempChanged: (String) -> Unit,
    onMaxTempChanged: (String) -> Unit
) {
    // The divider is centred in the parent. The min field's end links to the divider's start and
    // the max field's start to its end, so the two fields sit on either side of the dash. The min
    // field uses ImeAction.Next and the max field ImeAction.Done.
    ConstraintLayout(modifier = modifier) {
        val (minField, divider, maxField) = createRefs()

        TemperatureTextFieldWithLabel(
            defaultTemp = minTemperature,
            modifier = Modifier.constrainAs(minField) {
                centerVerticallyTo(parent)
                end.linkTo(divider.start)
            },
            labelText = R.string.min_temp_text,
            isError = minTempError.value,
            temperatureUnit = temperatureUnit,
            imeAction = ImeAction.Next,
            onValueChange = { onMinTempChanged(it) }
        )

        HorizontalDivider(
            modifier = Modifier
                .constrainAs(divider) {
                    centerTo(parent)
                }
                .padding(horizontal = 16.dp)
                .width(8.dp),
            thickness = 2.dp,
            color = AppTheme.colors.divider
        )

        TemperatureTextFieldWithLabel(
            defaultTemp = maxTemperature,
            modifier = Modifier.constrainAs(maxField) {
                centerVerticallyTo(parent)
                start.linkTo(divider.end)
            },
            labelText = R.string.max_temp_text,
            isError = maxTempError.value,
            temperatureUnit = temperatureUnit,
            imeAction = ImeAction.Done,
            onValueChange = { onMaxTempChanged(it) }
        )
    }
}
