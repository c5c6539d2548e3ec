/*
 * Lays out two FoodZoneAndValves calls in CookMode.INDIRECT at 350 °F and 450 °F, each 5 burners,
 * 492 dp wide and as tall as the Row. Spacers of 10 dp sit before, between and after them.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

internal object ComposableSingletonsFoodZoneKt5 {
  /**
   * padding comes after fillMaxHeight, so the Row keeps the full height while its children start
   * 54 dp lower and get 54 dp less height.
   */
  val foodZoneAndValvesRow: @Composable () -> Unit = {
    Row(
      modifier = Modifier
          .fillMaxHeight()
          .padding(top = 54.dp),
    ) {
      Spacer(modifier = Modifier.width(10.dp))
      // The fixed widths across the Row total 3 × 10 + 2 × 492 = 1014 dp.
      FoodZoneAndValves(
        cookMode = CookMode.INDIRECT,
        temp = Temperature.fromFahrenheit(350),
        temperatureUnit = TemperatureUnit.FAHRENHEIT,
        burners = 5,
        modifier = Modifier
            .fillMaxHeight()
            .width(492.dp),
      )
      Spacer(modifier = Modifier.width(10.dp))
      FoodZoneAndValves(
        cookMode = CookMode.INDIRECT,
        temp = Temperature.fromFahrenheit(450),
        temperatureUnit = TemperatureUnit.FAHRENHEIT,
        burners = 5,
        modifier = Modifier
            .fillMaxHeight()
            .width(492.dp),
      )
      Spacer(modifier = Modifier.width(10.dp))
    }
  }
}
