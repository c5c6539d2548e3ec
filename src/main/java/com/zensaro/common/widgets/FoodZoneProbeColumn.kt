/*
 * Renders one FoodZoneProbeColumn in INDIRECT mode at 250 degrees Fahrenheit with preview burner
 * states, inside a Column that has 16 dp of padding and centres its children horizontally.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit

internal val FoodZoneProbeColumnSample: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 90 dp gap pushes the probe column down from the top of the padded area.
        Spacer(Modifier.height(90.dp))
        // fillMaxWidth makes this child span the padded width, so the Column's horizontal centring
        // has no visible effect on it.
        FoodZoneProbeColumn(
            CookMode.INDIRECT,
            Temperature.of(250),
            TemperatureUnit.FAHRENHEIT,
            previewBurnerStates(),
            0,
            4,
            6.dp,
            Modifier.fillMaxWidth()
        )
    }
}
