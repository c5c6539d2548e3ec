/*
 * Shows the probe tile for an unplugged sample probe, with every temperature built from Fahrenheit
 * and displayed in Fahrenheit.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit

@Composable
internal fun RenderProbeTemperatureTileContent() {
    // The 135°F reading sits 5°F below the 140–150°F target minimum, beside a 400°F ambient
    // reading.
    ProbeTemperatureTileMolecule(
        temperature = Temperature.fromFahrenheit(135),
        target = TemperatureRange(minTemperature = Temperature.fromFahrenheit(140), maxTemperature = Temperature.fromFahrenheit(150)),
        ambientTemperature = Temperature.fromFahrenheit(400),
        unit = TemperatureUnit.FAHRENHEIT,
        unplugged = true,
    )
}
