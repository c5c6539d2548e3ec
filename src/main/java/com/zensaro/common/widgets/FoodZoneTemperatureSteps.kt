/*
 * Lays out three INDIRECT-mode FoodZoneAndValves panels in Fahrenheit at 250, 350 and 450 degrees,
 * so the same view can be compared across temperature steps. All three share the same count and
 * preview valve states, and 20 dp spacers sit at both ends and between the panels.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit

internal val FoodZoneTemperatureSteps: @Composable () -> Unit = {
    Row {
        Spacer(Modifier.width(20.dp))
        val mode = CookMode.INDIRECT
        val unit = TemperatureUnit.FAHRENHEIT
        // Equal weights of 1 split the width left after the four 20 dp spacers, so a 1000 dp row
        // leaves 920 dp, about 306.7 dp per panel; only this first panel also carries vertical
        // centring.
        FoodZoneAndValves(
            mode,
            Temperature.of(250),
            unit,
            5,
            previewValveStates(),
            Modifier.fillMaxHeight().align(Alignment.CenterVertically).weight(1.0F)
        )
        Spacer(Modifier.width(20.dp))
        FoodZoneAndValves(
            mode,
            Temperature.of(350),
            unit,
            5,
            previewValveStates(),
            Modifier.fillMaxHeight().weight(1.0F)
        )
        Spacer(Modifier.width(20.dp))
        FoodZoneAndValves(
            mode,
            Temperature.of(450),
            unit,
            5,
            previewValveStates(),
            Modifier.fillMaxHeight().weight(1.0F)
        )
        Spacer(Modifier.width(20.dp))
    }
}
