/*
 * Previews GrillCavityInfo with the default cavity info in Celsius, no grill mode, no intensity
 * and indirect cooking, so the row shows both temperatures and whatever label cookModeText gives
 * for a null mode.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.model.CavityInfo
import com.syrerex.model.CookMode
import com.syrerex.model.TemperatureUnit

@Preview
@Composable
private fun GrillCavityInfoPreview() {
    // The default cavity info is read once, and nothing in the preview writes to these states.
    val cavityInfo by remember { mutableStateOf(CavityInfo.defaultCavityInfo) }
    val temperatureUnit by remember { mutableStateOf(TemperatureUnit.CELSIUS) }

    // The first temperature is converted through getTemperature into the chosen unit, while
    // targetCavityTemp is passed as stored.
    GrillCavityInfo(
        mode = null,
        temperature = cavityInfo.getTemperature(temperatureUnit),
        secondTemperature = cavityInfo.targetCavityTemp,
        cookMode = CookMode.INDIRECT,
        temperatureUnit = temperatureUnit,
        intensity = null
    )
}
