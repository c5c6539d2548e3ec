/*
 * Shows the direct and indirect grill mode screen inside the app theme for a preview. It drives
 * the screen with remembered states that start empty: no initial temperature, no paired appliance,
 * no valve data, and Fahrenheit as the unit.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.ValveData
import com.syrerex.recipe.data.ApplianceGrillMode

@Composable
private fun PreviewDirectAndIndirectModeScreen(grillMode: ApplianceGrillMode) {
    AppTheme {
        val state = remember {
            mutableStateOf<Temperature?>(null)
        }
        val temperatureUnitState = remember {
            mutableStateOf(TemperatureUnit.FAHRENHEIT)
        }
        val displayablePairedApplianceState = remember {
            mutableStateOf<DisplayablePairedAppliance?>(null)
        }
        val valveDataState = remember {
            mutableStateOf<List<ValveData>>(emptyList())
        }
        // With no paired appliance no burner range is found, so the screen shows the temperature
        // editor. Passing enabled as false hides the remove button, and every callback does
        // nothing.
        DirectAndIndirectModeScreen(
            initialTemperatureState = state,
            temperatureUnitState = temperatureUnitState,
            grillMode = grillMode,
            displayablePairedApplianceState = displayablePairedApplianceState,
            valveDataState = valveDataState,
            enabled = false,
            onBack = { },
            setCavityTarget = { },
            removeCavityTarget = { }
        )
    }
}
