/*
 * Lets the user pick a target cavity temperature for a direct or indirect grill mode and sends it
 * to the appliance. DirectAndIndirectModeScreen builds the allowed bounds and a starting value
 * from the grill mode and the paired appliance's first cavity spec. It then looks up which burner
 * range the picked value falls in. A range with a burner mask swaps the editor for the
 * grates-and-valves screen, and a local flag switches between the two. All picked values are whole
 * numbers in the current display unit until they are sent.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.DisplayTemperature
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpec
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.ValveData
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ApplianceGrillModeTemperatureRange
import com.syrerex.recipe.data.ApplianceTemperatureRangeGroup

/**
 * The picked value is held as an Int in the display unit. It becomes a Temperature only for the
 * range lookup and when the target is sent.
 */
@Composable
fun DirectAndIndirectModeScreen(
    initialTemperatureState: State<Temperature?>,
    temperatureUnitState: State<TemperatureUnit>,
    grillMode: ApplianceGrillMode,
    displayablePairedApplianceState: State<DisplayablePairedAppliance?>,
    valveDataState: State<List<ValveData>>,
    enabled: Boolean,
    onBack: () -> Unit,
    setCavityTarget: (Temperature) -> Unit,
    removeCavityTarget: () -> Unit
) {
    // Sits above both branches, so system back reaches onBack on either sub-screen.
    BackHandler(onBack = onBack)

    val cavityTemperatureSpec: TemperatureSpec? =
        displayablePairedApplianceState.value?.applianceCapabilities?.cavityTemperatureSpecs?.firstOrNull()
    // With no paired appliance or no cavity spec, the step falls back to 5.
    val step = cavityTemperatureSpec?.step ?: 5

    val temperatureUnit by temperatureUnitState
    // Recomputed only when the unit changes; grillMode and initialTemperatureState are read when
    // that happens.
    val temperatureSettings = remember(temperatureUnit) {
        // Missing low or high limits fall back to 450 °F and 650 °F in the current unit. Both
        // ends, like the default, go through roundToStep with the step and come out as Ints.
        val minimumTemperature = Temperature.roundToStep(
            grillMode.lowTemperature ?: DisplayTemperature.Value.F_450.toTemperature(temperatureUnit),
            temperatureUnit,
            step
        )
        val maximumTemperature = Temperature.roundToStep(
            grillMode.highTemperature ?: DisplayTemperature.Value.F_650.toTemperature(temperatureUnit),
            temperatureUnit,
            step
        )
        // Used only when the grill mode has no default of its own. GRILL starts at 500 °F,
        // INDIRECT at 350 °F, and any other or null cook mode at 200 °F.
        val modeDefaultTemperature = when (grillMode.cookMode) {
            CookMode.GRILL -> DisplayTemperature.Value.F_500.toTemperature(temperatureUnit)
            CookMode.INDIRECT -> DisplayTemperature.Value.F_350.toTemperature(temperatureUnit)
            else -> DisplayTemperature.Value.F_200.toTemperature(temperatureUnit)
        }
        val defaultTemperature = Temperature.roundToStep(
            grillMode.defaultTemperature ?: modeDefaultTemperature,
            temperatureUnit,
            step
        )
        // An existing target is turned into an Int in the unit and clamped to the bounds, so 700
        // °F against a 450–650 range starts at 650. With no target, the rounded default is used.
        TemperatureSettings(
            minTemperature = minimumTemperature,
            maxTemperature = maximumTemperature,
            initialTemperatureOrDefault = initialTemperatureState.value?.let { Temperature.toRoundedInt(it, temperatureUnit) }?.coerceIn(
                minimumTemperature,
                maximumTemperature
            )
                ?: defaultTemperature
        )
    }

    // Keyed on the unit, so a unit switch starts it again from the initial value in the new unit.
    var temperatureIndex by remember(temperatureUnit) { mutableIntStateOf(temperatureSettings.initialTemperatureOrDefault) }
    // Looked up again whenever the picked value or the unit changes.
    val temperatureRange = remember(temperatureIndex, temperatureUnit) {
        temperatureIndex.toTemperatureOfUnit(temperatureUnit).findTemperatureRange(grillMode, displayablePairedApplianceState)
    }
    // A range without a burnerMask counts as not found. Its title still reaches the editor, but
    // the grates screen is skipped and confirm sends the target directly.
    val isRangeFound = temperatureRange?.burnerMask != null

    // Set when the temperature card on the grates screen is tapped, which opens the editor, and
    // cleared on confirm. It has no key, so it survives value and unit changes.
    var confirmationScreenCanceled by remember { mutableStateOf(false) }
    // A temperature inside a burner range first shows how to set up grates and valves
    if (isRangeFound && confirmationScreenCanceled.not()) {
        // Only valves whose type isMain are counted as open, recounted when the list changes.
        val valves = valveDataState.value
        GrillModeGratesAndValvesScreen(
            temperatureUnitState = temperatureUnitState,
            grillMode = grillMode,
            openValveCount = remember(valves) { valves.count { it.type.isMain } },
            temperatureIndex = temperatureIndex,
            rangeTitle = temperatureRange.title,
            rangeImageUrl = temperatureRange.imageUrl,
            onTemperatureClick = {
                confirmationScreenCanceled = true
            },
            onBack = onBack,
            onTemperatureChanged = remember(step, setCavityTarget, temperatureUnitState, temperatureUnit) {
                {
                    // Reads the picked value through its delegated state at call time, so the
                    // editor's latest choice is sent even though it is not a remember key.
                    setCavityTarget(temperatureIndex.roundAndConvertUnit(step, temperatureUnit))
                }
            }
        )
        // Returning here keeps the editor out of composition while the grates screen shows.
        return
    }

    // With a found range, confirm only clears the flag, which recomposes into the grates screen;
    // the target is then sent from there. Without a range, it is sent at once.
    val onConfirmClicked = remember(isRangeFound, step, setCavityTarget, temperatureUnitState, temperatureUnit) {
        {
            confirmationScreenCanceled = false
            if (!isRangeFound) {
                setCavityTarget(temperatureIndex.roundAndConvertUnit(step, temperatureUnit))
            }
        }
    }

    EditTargetTemperatureScreen(
        temperatureUnitState = temperatureUnitState,
        grillMode = grillMode,
        rangeTitle = temperatureRange?.title,
        temperatureSettings = temperatureSettings,
        confirmButtonText = if (isRangeFound) R.string.continue_button else R.string.confirm_button,
        enabled = enabled,
        onBack = onBack,
        onTemperatureIndexChanged = { temperatureIndex = it },
        onConfirm = onConfirmClicked,
        removeCavityTarget = removeCavityTarget
    )

}

@Composable
private fun EditTargetTemperatureScreen(
    temperatureUnitState: State<TemperatureUnit>,
    grillMode: ApplianceGrillMode,
    rangeTitle: String?,
    temperatureSettings: TemperatureSettings,
    confirmButtonText: Int,
    enabled: Boolean,
    onBack: () -> Unit,
    onTemperatureIndexChanged: (Int) -> Unit,
    onConfirm: () -> Unit,
    removeCavityTarget: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar(
                title = grillMode.title,
                onBack = onBack
            )

            // The content's setCavityTarget is wired to onConfirm, so it runs the caller's branch
            // logic. The remove button shows only when enabled is true.
            TargetTemperatureContent(
                modifier = Modifier.padding(top = 60.dp),
                rangeTitle = rangeTitle,
                temperatureSettings = temperatureSettings,
                buttonLabelRes = confirmButtonText,
                showRemoveButton = enabled,
                temperatureUnitState = temperatureUnitState,
                updateUserSelection = onTemperatureIndexChanged,
                setCavityTarget = onConfirm,
                removeCavityTarget = removeCavityTarget
            )
        }
    }
}

@Composable
private fun GrillModeGratesAndValvesScreen(
    temperatureUnitState: State<TemperatureUnit>,
    grillMode: ApplianceGrillMode,
    openValveCount: Int,
    temperatureIndex: Int,
    rangeTitle: String,
    rangeImageUrl: String?,
    onTemperatureClick: () -> Unit,
    onBack: () -> Unit,
    onTemperatureChanged: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar(title = grillMode.title, onBack = onBack)

            // A mode with no cookMode is shown as GRILL. targetTemperature is the picked Int in
            // the display unit.
            GrillModeGratesAndValvesContent(
                modifier = Modifier,
                onEditTargetTemperatureCardClicked = onTemperatureClick,
                cookMode = grillMode.cookMode ?: CookMode.GRILL,
                temperatureUnitState = temperatureUnitState,
                temperatureRangeTitle = rangeTitle,
                rangeImageUrl = rangeImageUrl,
                targetTemperature = temperatureIndex,
                setCavityTarget = onTemperatureChanged,
                openValveCount = openValveCount
            )
        }
    }
}

/**
 * Passes the Int as a Double to roundToIncrement with the step, then builds a Temperature in the
 * given unit from the result. Every target sent from this screen goes through here.
 */
private fun Int.roundAndConvertUnit(step: Int, temperatureUnit: TemperatureUnit): Temperature {
    return Temperature.fromUnit(Temperature.roundToIncrement(this.toDouble(), step), temperatureUnit)
}

private fun Int.toTemperatureOfUnit(temperatureUnit: TemperatureUnit) = Temperature.fromUnit(this, temperatureUnit)

private fun Temperature.findTemperatureRange(
    grillMode: ApplianceGrillMode,
    displayablePairedApplianceState: State<DisplayablePairedAppliance?>
): ApplianceGrillModeTemperatureRange? {

    // Takes the first of the appliance's range groups whose id the grill mode lists. The result is
    // null with no appliance, no groups, or no listed ids.
    val temperatureRangeGroup = displayablePairedApplianceState.value?.info?.temperatureRangeGroups?.firstOrNull {
        grillMode.temperatureRangeGroupIds?.contains(it.id) ?: false
    }

    return temperatureRangeGroup?.findTemperatureRange(this)
}

private fun ApplianceTemperatureRangeGroup.findTemperatureRange(targetTemperature: Temperature): ApplianceGrillModeTemperatureRange? {

    // Ranges are sorted by limit in ascending order, and the first whose limit, read as
    // Fahrenheit, is strictly above the target wins. With limits of 300 and 500 °F, 400 °F picks
    // the 500 range, while 500 °F or anything higher finds none.
    return temperatureRanges?.sortedBy { it.temperatureLimit }
        ?.firstOrNull { targetTemperature < Temperature.fromFahrenheit(it.temperatureLimit) }
}
