/*
 * Lays two FoodZoneAndValves calls side by side in a full-size, vertically centered Row, one for
 * CookMode.GRILL and one for CookMode.INDIRECT. Both pass 250 °F, 5 and valveSize positionally.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

internal object ComposableSingletonsFoodZoneKt1 {
  val foodZoneValvesRow: @Composable () -> Unit = {
    Row(
      modifier = Modifier.fillMaxSize(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Both calls pass the same set point, unit, count and valve spacing, so only the cook mode
      // differs between the two groups.
      FoodZoneAndValves(
        CookMode.GRILL,
        Temperature.fromFahrenheit(250),
        TemperatureUnit.FAHRENHEIT,
        5,
        valveSize,
        modifier = Modifier.weight(0.5f),
      )
      // Both calls take weight 0.5f, so the Row's width left after this fixed 80 dp gap is split
      // evenly; on a 600 dp row each gets 260 dp.
      Spacer(modifier = Modifier.width(80.dp))
      FoodZoneAndValves(
        CookMode.INDIRECT,
        Temperature.fromFahrenheit(250),
        TemperatureUnit.FAHRENHEIT,
        5,
        valveSize,
        modifier = Modifier.weight(0.5f),
      )
    }
  }
}
