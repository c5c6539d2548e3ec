/*
 * Holds one stored composable that places a single FoodZoneAndValves inside a full-height, 24 dp
 * padded Column. All of its inputs are fixed: indirect mode, 350 °F shown in Fahrenheit, five
 * burners, and enabled.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

internal object FoodZoneLambda101730189 {
    val lambda: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxHeight().padding(24.dp)
        ) {
            // The weights 1 and 0.2 split the spare height between this spacer and the bottom one
            // in a 5:1 ratio, so the widget sits low. For example, 120 dp spare gives 100 dp above
            // and 20 dp below.
            Spacer(Modifier.weight(1f))
            // The valve gap is derived from indicatorSize plus 24 dp, so it changes whenever
            // indicatorSize does.
            FoodZoneAndValves(
                cookMode = CookMode.INDIRECT,
                temp = Temperature.fromFahrenheit(350),
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
                burners = 5,
                valveGap = indicatorSize + 24.dp,
                enabled = true,
                modifier = Modifier.fillMaxWidth().horizontalPadding(-48.dp)
            )
            Spacer(Modifier.weight(0.2f))
        }
    }
}
