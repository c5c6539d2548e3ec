/*
 * Holds two composable lambdas in a singleton object, each drawing the same toggle row labelled
 * "Unit" that switches between Fahrenheit and Celsius labels; neither reads nor changes any shared
 * state.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrerex.companion.widgets.JuneToggleItem
import com.syrerex.model.TemperatureUnit

object ComposableSingletons_JuneToggleItemKt {
    /**
     * Fahrenheit is the on label and Celsius the off label, each built from its unit symbol plus a
     * degree sign; toggling calls an empty handler, so nothing outside the item changes.
     */
    var `lambda-1`: @Composable () -> Unit = {
        JuneToggleItem(
            nameText = "Unit",
            onText = TemperatureUnit.FAHRENHEIT.symbol + '°',
            offText = TemperatureUnit.CELSIUS.symbol + '°',
            startPadding = 83.dp,
            topPadding = 30.dp,
            onChanged = {}
        )
    }

    /**
     * Same arguments as lambda-1, so both properties render identical rows.
     */
    var `lambda-2`: @Composable () -> Unit = {
        JuneToggleItem(
            nameText = "Unit",
            onText = TemperatureUnit.FAHRENHEIT.symbol + '°',
            offText = TemperatureUnit.CELSIUS.symbol + '°',
            startPadding = 83.dp,
            topPadding = 30.dp,
            onChanged = {}
        )
    }
}
