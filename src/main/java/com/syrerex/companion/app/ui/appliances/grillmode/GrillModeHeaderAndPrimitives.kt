/*
 * Renders parts of the grill-mode screen: a header with the paired appliance's image and name, a
 * dispatcher that shows the editor for the selected grill mode, and a stack of hardware error
 * cards. Every input arrives as a Compose State, so each composable recomposes when the values it
 * reads change. User actions go back through onModeAction with the mode plus at most one filled
 * argument: a temperature, an intensity or a valve list, with the others null.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.companion.app.ui.appliances.HardwareErrorCard
import com.syrerex.companion.app.ui.helpers.GrillModePrimitive
import com.syrerex.companion.app.ui.helpers.toGrillModePrimitive
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.ValveData
import com.syrerex.model.isDirectHeat
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ErrorCode

@Composable
internal fun GrillModeHeader(applianceState: State<DisplayablePairedAppliance?>) {
    val pairedAppliance by applianceState
    // Copying the delegated value into a local val lets the null check smart-cast it, which a
    // delegated property cannot do.
    val appliance = pairedAppliance
    // With no paired appliance the header renders nothing and takes no space.
    if (appliance != null) {
        val dimensions = AppTheme.dimensions
        Row(
            modifier = Modifier
                .padding(horizontal = dimensions.defaultSpacing)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ApplianceImage(appliance.info, modifier = Modifier.size(45.dp))
            ScreenHeader(
                text = appliance.bestDisplayName,
                top = 8.dp,
                start = 0.dp,
                end = 0.dp,
            )
        }
    }
}

@Composable
internal fun GrillModePrimitives(
    cavityInfoState: State<ApplianceCavityInfo>,
    selectedModeState: State<ApplianceGrillMode?>,
    temperatureUnitState: State<TemperatureUnit>,
    applianceState: State<DisplayablePairedAppliance?>,
    valveLevelsState: State<List<ValveData>>,
    onBack: () -> Unit,
    onModeAction: (ApplianceGrillMode, Temperature?, SimpleIntensity?, List<ValveData>?) -> Unit,
) {
    // A null mode renders nothing, and reading value here makes this composable recompose when the
    // selection changes.
    val mode = selectedModeState.value
    if (mode != null) {
        when (mode.toGrillModePrimitive()) {
            GrillModePrimitive.DIRECT,
            GrillModePrimitive.INDIRECT -> {
                // The current cavity target only seeds the editor while the cavity cooks with direct
                // heat.
                val cavityTemperature = remember(cavityInfoState) {
                    // Keyed on the State object, derivedStateOf recomputes on cavity changes but
                    // only notifies readers when the resulting temperature changes.
                    derivedStateOf {
                        val cavityInfo = cavityInfoState.value
                        // If the cook mode is not direct heat, this yields null even when a target
                        // is set. It is also null when cavityInfo is missing.
                        if (cavityInfo.cookMode.isDirectHeat) cavityInfo.cavityInfo?.targetCavityTemp else null
                    }
                }
                // The first callback confirms with a chosen temperature. The second sends the mode
                // with no temperature.
                DirectAndIndirectModeScreen(
                    cavityTemperature,
                    temperatureUnitState,
                    mode,
                    applianceState,
                    valveLevelsState,
                    isObserverProbeConnected(cavityInfoState),
                    onBack,
                    { temperature: Temperature -> onModeAction(mode, temperature, null, null) },
                    { onModeAction(mode, null, null, null) },
                )
            }

            GrillModePrimitive.SMOKE_BOOST,
            GrillModePrimitive.SEAR,
            GrillModePrimitive.STEAM,
            GrillModePrimitive.WARM -> {
                val instructions = mode.grillModeInstructions
                // These modes show nothing when the mode carries no instructions.
                if (instructions != null) {
                    GrillModeInstructionScreen(
                        mode.title,
                        instructions,
                        onBack,
                        { onModeAction(mode, null, null, null) },
                    )
                }
            }

            GrillModePrimitive.PREHEAT -> {
                PreheatModeScreen({ onBack() })
            }

            GrillModePrimitive.CUSTOM -> {
                CustomModeScreen({ onBack() })
            }

            GrillModePrimitive.SIMPLE_INTENSITY -> {
                // Only the chosen intensity is forwarded; temperature and valves stay null.
                drawScreen(
                    cavityInfoState,
                    mode.title,
                    { intensity: SimpleIntensity -> onModeAction(mode, null, intensity, null) },
                    onBack,
                )
            }

            GrillModePrimitive.IR_BROILER -> {
                // Only the edited valve list is forwarded, as the fourth argument.
                broilerScreen(
                    valveLevelsState,
                    mode.title,
                    onBack,
                    { list: List<ValveData> -> onModeAction(mode, null, null, list) },
                )
            }

            GrillModePrimitive.MANUAL -> {
                ManualModeSliderScreen(
                    valveLevelsState,
                    mode.title,
                    { onBack() },
                    { list: List<ValveData> -> onModeAction(mode, null, null, list) },
                )
            }

            // Unrecognised modes render an empty screen.
            GrillModePrimitive.UNKNOWN -> {}
        }
    }
}

@Composable
internal fun HardwareErrors(errorsState: State<List<ErrorCode>>) {
    val errors by errorsState
    val dimensions = AppTheme.dimensions
    val uriHandler = LocalUriHandler.current
    if (errors.isNotEmpty()) {
        // Spacers go only between cards, so three errors produce two gaps, followed by the single
        // larger spacer below.
        errors.forEachIndexed { index, code ->
            if (index > 0) {
                Spacer(Modifier.height(dimensions.defaultSpacing))
            }
            HardwareErrorCard(
                Modifier.padding(horizontal = dimensions.horizontalPadding),
                code.notificationTitle,
                { uriHandler.openUri(code.helpGuideUrl) },
            )
        }
        // The bottom gap appears only when at least one error is shown.
        Spacer(Modifier.height(dimensions.spacingXL))
    }
}
