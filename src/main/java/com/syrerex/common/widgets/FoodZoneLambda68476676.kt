/*
 * Holds one stored composable, typed as ColumnScope content, that shows FoodZoneAndBurnersSmall
 * below a fixed gap. It uses indirect mode, 250 °F shown in Fahrenheit, and mixedBurners() as its
 * burners.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

internal object FoodZoneLambda68476676 {
    /**
     * The ColumnScope receiver goes unused. The body nests its own horizontally centred Column.
     */
    val lambda: @Composable (ColumnScope.() -> Unit) = {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This gap is 130 dp, so the widget starts lower down.
            Spacer(
                Modifier.height(130.dp)
            )
            // Unlike FoodZoneAndBurners, this call passes no inset, offset or spacing values, so
            // those come from whatever FoodZoneAndBurnersSmall does without them.
            FoodZoneAndBurnersSmall(
                cookMode = CookMode.INDIRECT,
                temp = Temperature.fromFahrenheit(250),
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
                burners = mixedBurners(),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
