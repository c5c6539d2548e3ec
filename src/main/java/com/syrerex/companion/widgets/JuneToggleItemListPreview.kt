package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrerex.model.TemperatureUnit

object JuneToggleItemListPreview {
    @Composable
    fun render() {
        JuneToggleItem(
            title = "Unit",
            titleItem1 = "${TemperatureUnit.FAHRENHEIT.symbol}°",
            titleItem2 = "${TemperatureUnit.CELSIUS.symbol}°",
            toggleWidth = 83.dp,
            toggleHeight = 30.dp,
            onUnitChange = ::onUnitChange,
        )
    }

    /**
     * Ignores the chosen unit, so toggling changes no state; the arguments match
     * JuneToggleItemPreview.
     */
    private fun onUnitChange(unit: TemperatureUnit) {
    }
}
