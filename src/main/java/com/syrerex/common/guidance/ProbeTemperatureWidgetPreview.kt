package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit

@Preview
@Composable
private fun ProbeTemperatureWidgetPreview() {
    // The 135°F reading sits below both the 140–150°F range and the 400°F target, all in
    // Fahrenheit.
    ProbeTemperatureWidget(
        currentTemperature = Temperature.fromFahrenheit(135),
        temperatureRange = TemperatureRange(
            Temperature.fromFahrenheit(140),
            Temperature.fromFahrenheit(150),
        ),
        targetTemperature = Temperature.fromFahrenheit(400),
        temperatureUnit = TemperatureUnit.FAHRENHEIT,
        modifier = Modifier,
    )
}
