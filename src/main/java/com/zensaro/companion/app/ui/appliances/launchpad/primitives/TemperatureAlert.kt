/*
 * Builds a probe temperature alert screen: a slider picks a target temperature, tips show the
 * allowed range and probe advice, a probe picker chooses which probe, and a continue button sends
 * the choice to the appliance. getProbeTemperatures derives the slider's unit, bounds and starting
 * value from the appliance model, the current unit and the selected probe's existing target. Each
 * time the slider's value label is drawn, it reports its value up to TemperatureAlertScreen, which
 * holds it in a remembered int. Pressing continue turns that int into a Temperature in the current
 * unit and collects the flow returned by setProbeTarget.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.DisplayTemperature
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.alertColor
import com.zensaro.common.theme.hintColor
import com.zensaro.common.widgets.probeSelection
import com.zensaro.common.widgets.probeSelectionTitle
import com.zensaro.common.widgets.slider.Slider
import com.zensaro.common.widgets.slider.SliderTickLabel
import com.zensaro.common.widgets.slider.SliderValueLabel
import com.zensaro.common.widgets.slider.TemperatureSliderSettings
import com.zensaro.companion.app.ui.guidance.probedCookTargets
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeController
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.model.CookTarget
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn
import com.syrerex.connect.R

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

private val log = logging()

@Composable
fun TemperatureAlertScreen(
    model: ApplianceModel,
    target: ProbeTarget?,
    probeCountState: State<Int>,
    temperatureUnitState: State<TemperatureUnit>,
    cookTargets: State<List<CookTargetInfo>?>,
    onProbeSelected: (CookTarget) -> Unit,
    setProbeTarget: (Temperature, ProbeTarget) -> Flow<Boolean>,
    backClicked: () -> Unit,
    showApplianceDetails: () -> Unit,
    onApplyProbeTemperature: () -> Unit
) {
    // This scope is tied to the composition, so leaving the screen cancels an apply that is still
    // collecting.
    val scope = rememberCoroutineScope()
    // Starts closed, so the probe type tip shows in place of the probe list until the selection
    // title opens it.
    val showProbeSelection = remember { mutableStateOf(false) }
    // A whole number in whatever unit is current when continue is pressed. It holds only what the
    // slider's value label last reported, and starts at 0.
    val probeTemperature = remember { mutableStateOf(0) }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                text = stringResource(R.string.temperature_alert_title),
                onBackSelected = backClicked
            )
            TemperatureAlertContent(
                model = model,
                probeCountState = probeCountState,
                temperatureUnitState = temperatureUnitState,
                showProbeSelection = showProbeSelection,
                probeTarget = target,
                cookTargets = cookTargets,
                updateSelectedTarget = onProbeSelected,
                updatedSelectedProbeTemp = { temp -> probeTemperature.value = temp },
                applyProbeTemperature = {
                    scope.launch {
                        // The int is read here, at press time, and paired with the unit current at
                        // that moment. For example, 74 with CELSIUS becomes a Celsius temperature
                        // of 74.
                        val temp = Temperature.of(probeTemperature.value, temperatureUnitState.value)
                        // With no probe target, pressing continue launches a coroutine that does
                        // nothing. The button is also disabled in that case.
                        target?.let { target ->
                            // Once the appliance confirms the probe target, apply it and show the appliance details.
                            setProbeTarget(temp, target).collect { isSet ->
                                if (isSet) {
                                    // Runs on every true the flow emits, not just the first. False
                                    // emissions are ignored, and collection keeps going until the
                                    // flow completes or the scope is cancelled.
                                    onApplyProbeTemperature()
                                    showApplianceDetails()
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

@Composable
fun TemperatureAlertContent(
    model: ApplianceModel,
    probeCountState: State<Int>,
    temperatureUnitState: State<TemperatureUnit>,
    showProbeSelection: MutableState<Boolean>,
    probeTarget: ProbeTarget?,
    cookTargets: State<List<CookTargetInfo>?>,
    updateSelectedTarget: (CookTarget) -> Unit,
    updatedSelectedProbeTemp: (Int) -> Unit,
    applyProbeTemperature: () -> Unit
) {

    // AppTheme.dimensions is read once here for both the column padding and the button padding.
    val dims = AppTheme.dimensions

    // Recomputed on every composition, so the min, max and unit follow unit changes. The starting
    // value follows them too.
    val currentTemperatureSliderSettings = getProbeTemperatures(model, temperatureUnitState, probeTarget, cookTargets)

    // Scrolls vertically, so the slider, tips, probe list and button stay reachable on short
    // screens.
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(start = dims.contentPadding, end = dims.contentPadding)) {
        TemperatureAlertSlider(
            temperatureSliderValues = currentTemperatureSliderSettings,
            updatedSelectedProbeTemp = updatedSelectedProbeTemp
        )
        TempRangeTip(
            Modifier
                .fillMaxWidth()
                .padding(top = 25.dp),
            temperatureUnitState,
            currentTemperatureSliderSettings)
        ProbeSelectionContent(
            showProbeSelection = showProbeSelection,
            target = probeTarget,
            probeCountState = probeCountState,
            updateSelectedTarget = updateSelectedTarget,
            temperatureUnitState = temperatureUnitState,
            cookTargets = cookTargets
        )
        // Stays disabled while no probe target is known, matching the no-probe warning shown in
        // ProbeSelectionContent.
        JuneButton(R.string.continue_txt, onClick = { applyProbeTemperature() }, modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dims.contentPadding),
            enabled = probeTarget != null
        )
    }
}

@Composable
fun ProbeSelectionContent(
    showProbeSelection: MutableState<Boolean>,
    target: ProbeTarget?,
    probeCountState: State<Int>,
    updateSelectedTarget: (CookTarget) -> Unit,
    temperatureUnitState: State<TemperatureUnit>,
    cookTargets: State<List<CookTargetInfo>?>
) {

    // The selection title receives the same MutableState that gates the list below, which is how
    // the list gets opened or closed.
    probeSelectionTitle(
        Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        showProbeSelection,
        target)

    Spacer(modifier = Modifier.size(
        AppTheme.dimensions.contentPadding))

    // The probe list is only shown while selection is open; otherwise a tip is shown instead.
    cookTargets.value?.takeIf { showProbeSelection.value }?.let {
        // Reached only when cookTargets is non-null and selection is open. A null list with
        // selection open still falls through to ProbeTypeTip.
        probeSelection(
            probeCountState = probeCountState,
            cookTargets = it,
            currentTemperatureUnit = temperatureUnitState.value,
            selectedTarget = target,
            onSelected = updateSelectedTarget
        )
    } ?: ProbeTypeTip(
        Modifier.fillMaxWidth(),
        temperatureUnitState
    )

    // Shown in addition to the tip or the list, directly below them.
    if (target == null) {
        Text(
            text = stringResource(R.string.no_probe_plugged_in),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CommonTheme.dimensions.contentPadding),
            color = alertColor,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun TempRangeTip(
    modifier: Modifier = Modifier,
    temperatureUnitState: State<TemperatureUnit>,
    temperatureSliderValues: TemperatureSliderSettings
) {
    // Delegating to the State makes this text recompose when the unit changes.
    val temperatureUnit by temperatureUnitState
    // Fills the string's placeholders with the slider's min, then its max, then the unit suffix,
    // all in one unit.
    Text(
        text = stringResource(
            R.string.temp_range_tip_text,
            temperatureSliderValues.min,
            temperatureSliderValues.max,
            temperatureUnit.suffix),
        modifier = modifier,
        color = hintColor,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.caption
    )
}

@Composable
fun ProbeTypeTip(modifier: Modifier = Modifier, temperatureUnitState: State<TemperatureUnit>) {
    val dims = AppTheme.dimensions
    val temperatureUnit by temperatureUnitState
    // DisplayTemperature.Value.F_370 is converted to the current unit, so the tip's number changes
    // along with the unit suffix.
    val ambientTemperature = DisplayTemperature.Value.F_370.value(temperatureUnit)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = modifier.background(
            AppTheme.colors.primary.copy(alpha = 0.05f),
            AppTheme.shapes.medium)
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative.
        Image(
            painter = painterResource(R.drawable.ambient_probe),
            contentDescription = null,
            modifier = Modifier.padding(dims.contentPadding)
        )
        Text(
            text = stringResource(
                R.string.probe_type_tip_text,
                ambientTemperature,
                temperatureUnit.suffix),
            modifier = Modifier.padding(end = dims.contentPadding),
            style = AppTheme.typography.caption
        )
    }
}

@Composable
fun TemperatureAlertSlider(
    modifier: Modifier = Modifier,
    temperatureSliderValues: TemperatureSliderSettings,
    updatedSelectedProbeTemp: (Int) -> Unit
) {

    val dims = AppTheme.dimensions

    Column(modifier = modifier) {
        // Receives the value, step, min and max in that order, all taken from the settings built
        // by getProbeTemperatures.
        Slider(
            Modifier
                .fillMaxWidth()
                .padding(vertical = dims.verticalPadding),
            temperatureSliderValues.value,
            temperatureSliderValues.step,
            temperatureSliderValues.min,
            temperatureSliderValues.max,
            valueLabel = { temperature ->
                updatedSelectedProbeTemp(temperature)
                SliderValueLabel(temperature, temperatureSliderValues.unit)
            },
            tickLabel = { temperature ->
                SliderTickLabel(temperature, temperatureSliderValues)
            }
        )
    }
}

@Composable
private fun getProbeTemperatures(
    model: ApplianceModel,
    temperatureUnitState: State<TemperatureUnit>,
    probeTarget: ProbeTarget?,
    cookTargets: State<List<CookTargetInfo>?>
): TemperatureSliderSettings {
    val temperatureUnit by temperatureUnitState
    // Matches the first entry whose target equals probeTarget. When probeTarget is null, the first
    // entry whose target is not a ProbeTarget matches instead. The result is null if no entry
    // matches or if the match is not a ProbeTargetInfo.
    val probeTargetInfo = cookTargets.value?.firstOrNull { targetInfo ->
        (targetInfo.target as? ProbeTarget) == probeTarget
    } as? ProbeTargetInfo
    // Starts at the probe's current target temperature, or 165 °F when none is set.
    val degreeSelected by remember(temperatureUnit, probeTarget, probeTargetInfo?.temperatureTarget) {
        // If temperatureTarget is not a Temperature, the default below is used.
        val temperature = probeTargetInfo?.temperatureTarget as? Temperature
        // Rounds after converting, so a target of 63.6 in the current unit starts the slider at
        // 64. The state is only recreated when the unit, the probe or that target changes, and
        // nothing here writes to it.
        mutableIntStateOf(
            temperature?.valueIn(temperatureUnit)?.roundToInt()
                ?: DisplayTemperature.Value.F_165.value(temperatureUnit)
        )
    }
    // Arguments are given positionally: the unit, a lower bound from F_060, an upper bound that
    // depends on the model, the starting selection, and a step of 1.
    return TemperatureSliderSettings(
        temperatureUnit,
        DisplayTemperature.Value.F_060.value(temperatureUnit),
        when (model) {
            is ApplianceModel.Grill.ConnectHub -> DisplayTemperature.Value.F_570.value(temperatureUnit)
            is ApplianceModel.Grill.Genesis,
            is ApplianceModel.Grill.Pulse.OneThousand,
            is ApplianceModel.Grill.Pulse.TwoThousand,
            is ApplianceModel.Grill.SmokeFire,
            is ApplianceModel.Grill.Spirit,
            is ApplianceModel.Oven.Dragon,
            is ApplianceModel.Oven.Meerkat,
            is ApplianceModel.Oven.Penguin,
            is ApplianceModel.Grill.Gimlet,
            is ApplianceModel.Grill.Martini,
            is ApplianceModel.Unknown -> DisplayTemperature.Value.F_220.value(temperatureUnit)
        },
        degreeSelected,
        1
    )
}

@Composable
@Preview
private fun TemperatureAlertPreview() {

    // Starting with selection open makes the preview render the probe list instead of the probe
    // type tip.
    val probeTemperatureSelected = remember { mutableStateOf(true) }
    val selectedUnit = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val model = ApplianceModel.Grill.SmokeFire
    val probeCountState = remember { mutableStateOf(4) }
    val probeTarget = ProbeTarget.PROBE_1
    // probedCookTargets supplies one CookTargetInfo, wrapped in a list to fit the State type.
    val cookTargets = remember { mutableStateOf(listOf(probedCookTargets())) }

    // Empty lambdas stand in for the select, temperature-report and apply callbacks, so
    // interacting with the preview changes nothing outside it.
    TemperatureAlertContent(model, probeCountState, selectedUnit, probeTemperatureSelected, probeTarget, cookTargets, {}, {}, {})
}

@Composable
@Preview
fun TemperatureAlertLightPreview() {
    // Wraps the shared preview in a ThemeController with useDarkTheme set to false.
    ThemeController(useDarkTheme = false) {
        TemperatureAlertPreview()
    }
}

@Composable
@Preview
fun TemperatureAlertDarkPreview() {
    ThemeController(useDarkTheme = false) {
        TemperatureAlertPreview()
    }
}
