/*
 * Supplies fixed composable lambdas that preview the V2 temperature widgets. Each content lambda
 * draws one sample, and each surface lambda passes its matching content lambda to a Surface as
 * that surface's content. Every temperature is built with fromFahrenheit and shown in Fahrenheit.
 */
package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.widgets.horizontalPadding
import com.syrerex.common.widgets.verticalPadding
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

internal object ComposableSingletonsTemperatureWidgetV2Kt {
  val temperatureWidgetV2Sample: @Composable () -> Unit = @Composable {
    TemperatureWidgetV2PreviewContent()
    Unit
  }

  val temperatureWidgetV2SampleSurface: @Composable () -> Unit = @Composable {
    Surface(content = temperatureWidgetV2Sample)
    Unit
  }

  /**
   * Row comparing the V2 widget with the original widget, plus a large shifted V2 widget.
   */
  val temperatureWidgetV2Row: @Composable () -> Unit = @Composable {
    Row(Modifier.fillMaxWidth()) {
      // This V2 widget and the original widget below get the same temperature, unit and 100 sp
      // size, so the row shows them side by side.
      TemperatureWidgetV2(Temperature.fromFahrenheit(300), TemperatureUnit.FAHRENHEIT, 100.sp)
      TemperatureWidget(Temperature.fromFahrenheit(300), TemperatureUnit.FAHRENHEIT, 100.sp)
      // This is the only widget in the row given the theme gradient and enabled set to false, and
      // its modifier passes -90 dp and -10 dp to the padding helpers.
      TemperatureWidgetV2(
        Temperature.fromFahrenheit(485),
        TemperatureUnit.FAHRENHEIT,
        400.sp,
        gradientColors = ApplianceTheme.colors.temperatureGradient,
        modifier = Modifier.verticalPadding(-90.dp).horizontalPadding(-10.dp),
        enabled = false
      )
    }
    Unit
  }

  val temperatureWidgetV2RowSurface: @Composable () -> Unit = @Composable {
    Surface(content = temperatureWidgetV2Row)
    Unit
  }

  val temperatureRangeWidgetContent: @Composable () -> Unit = @Composable {
    // This range sample runs from 250 to 370 °F.
    TemperatureRangeWidget(
      Modifier,
      minTemperature = Temperature.fromFahrenheit(250),
      maxTemperature = Temperature.fromFahrenheit(370),
      unit = TemperatureUnit.FAHRENHEIT
    )
    Unit
  }

  val temperatureRangeWidgetSurface: @Composable () -> Unit = @Composable {
    Surface(content = temperatureRangeWidgetContent)
    Unit
  }
}
