/*
 * Holds one stored composable that places two fixed-width FoodZoneAndValves panels side by side in
 * a full-height Row padded 54 dp from the top. Both panels show 250 °F in Fahrenheit with five
 * burners and valveSize spacing. They differ only in cook mode: grill on the left, indirect on the
 * right.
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

internal object FoodZoneLambda783030165 {
    val lambda: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier.fillMaxHeight().padding(
                top = 54.dp
            )
        ) {
            // The leading 20 dp, trailing 20 dp and middle 50 dp spacers, plus two 492 dp panels,
            // give 20 + 492 + 50 + 492 + 20 = 1074 dp of requested width.
            Spacer(Modifier.width(20.dp))
            // The first three arguments are passed by position as cook mode, temperature and unit,
            // so their order must match FoodZoneAndValves.
            FoodZoneAndValves(
                CookMode.GRILL,
                Temperature.fromFahrenheit(250),
                TemperatureUnit.FAHRENHEIT,
                valveSpacing = valveSize,
                burners = 5,
                modifier = Modifier.fillMaxHeight().width(492.dp)
            )
            Spacer(Modifier.width(50.dp))
            // This call is identical to the grill panel except that it uses CookMode.INDIRECT.
            FoodZoneAndValves(
                CookMode.INDIRECT,
                Temperature.fromFahrenheit(250),
                TemperatureUnit.FAHRENHEIT,
                valveSpacing = valveSize,
                burners = 5,
                modifier = Modifier.fillMaxHeight().width(492.dp)
            )
            Spacer(Modifier.width(20.dp))
        }
    }
}
