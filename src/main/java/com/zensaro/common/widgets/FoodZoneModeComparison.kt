/*
 * Shows two ValvesView panels side by side, GRILL on the left and INDIRECT on the right, with the
 * same temperature, count and preview valve states, so only the mode differs between them.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensaro.model.CookMode
import com.zensaro.model.Temperature

internal val FoodZoneModeComparison: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val mode = CookMode.GRILL
        // Equal 0.5 weights split the width left after the 80 dp gap, so an 800 dp row gives each
        // panel 360 dp.
        ValvesView(mode, Temperature.of(250), 5, previewValveStates(), Modifier.weight(0.5F))
        Spacer(Modifier.width(80.dp))
        ValvesView(CookMode.INDIRECT, Temperature.of(250), 5, previewValveStates(), Modifier.weight(0.5F))
    }
}
