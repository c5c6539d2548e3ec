package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrerex.model.TemperatureUnit

object JuneToggleItemPreview {
    @Composable
    fun render() {
        // Each toggle label is the unit's symbol followed by a degree sign, with Fahrenheit as the
        // first item.
        JuneToggleItem(
            title = "Unit",
            titleItem1 = "${TemperatureUnit.FAHRENHEIT.symbol}°",
            titleItem2 = "${TemperatureUnit.CELSIUS.symbol}°",
            toggleWidth = 83.dp,
            toggleHeight = 30.dp,
            onUnitChange = ::onUnitChange,
        )
    }

    private fun onUnitChange(unit: TemperatureUnit) {
    }
}
