/*
 * Holds two composable lambdas that render the same JuneToggleItemLayout. Fahrenheit is the left
 * option and Celsius the right, and each label is the unit's symbol followed by a degree sign.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zensaro.model.TemperatureUnit

object ComposableSingletons_JuneToggleItemKt {
    /**
     * The left option is fixed at 83 dp and the right at 30 dp, and the change callback does
     * nothing.
     */
    var `lambda-1`: @Composable () -> Unit = {
        JuneToggleItemLayout(
            title = "Unit",
            toggleOptionLeft = TemperatureUnit.FAHRENHEIT.symbol + '°',
            toggleOptionRight = TemperatureUnit.CELSIUS.symbol + '°',
            fixedWidthLeft = 83.dp,
            fixedWidthRight = 30.dp,
            onCheckedChange = {}
        )
    }

    /**
     * This takes the same arguments as lambda-1, so it renders an identical item.
     */
    var `lambda-2`: @Composable () -> Unit = {
        JuneToggleItemLayout(
            title = "Unit",
            toggleOptionLeft = TemperatureUnit.FAHRENHEIT.symbol + '°',
            toggleOptionRight = TemperatureUnit.CELSIUS.symbol + '°',
            fixedWidthLeft = 83.dp,
            fixedWidthRight = 30.dp,
            onCheckedChange = {}
        )
    }
}
