/*
 * Renders a JuneToggleItem labelled Unit. The on text is the Fahrenheit symbol followed by a
 * degree sign, and the off text is the Celsius symbol with the same sign.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrerex.model.TemperatureUnit

object JuneToggleItemListPreview {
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

    /**
     * The empty handler means the chosen unit is not stored anywhere.
     */
    private fun onUnitChange(unit: TemperatureUnit) {
    }
}
