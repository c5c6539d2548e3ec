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
    // The 135°F reading sits below the 140–150°F range target (which this widget does not
    // show), beside a 400°F roast reading, all in Fahrenheit.
    ProbeTileTemperatureWidget(
        currentTemperature = Temperature.fromFahrenheit(135),
        targetTemperature = TemperatureRange(
            Temperature.fromFahrenheit(140),
            Temperature.fromFahrenheit(150),
        ),
        roastTemperature = Temperature.fromFahrenheit(400),
        unit = TemperatureUnit.FAHRENHEIT,
        modifier = Modifier,
    )
}
