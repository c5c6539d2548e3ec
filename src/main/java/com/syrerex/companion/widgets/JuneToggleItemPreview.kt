/*
 * Shows a JuneToggleItem labelled Unit with Fahrenheit as the on text and Celsius as the off text.
 * It passes 83dp start padding and 30dp top padding, and its change handler does nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrerex.model.TemperatureUnit

object JuneToggleItemPreview {
    @Composable
    fun render() {
        JuneToggleItem(
            nameText = "Unit",
            onText = "${TemperatureUnit.FAHRENHEIT.symbol}°",
            offText = "${TemperatureUnit.CELSIUS.symbol}°",
            startPadding = 83.dp,
            topPadding = 30.dp,
            onChanged = ::onUnitChange,
        )
    }

    private fun onUnitChange(unit: TemperatureUnit) {
    }
}
