/*
 * Holds one stored composable, typed as ColumnScope content, that lays out a FoodZoneAndBurners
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

internal object FoodZoneLambda1553460027 {
    /**
     * The ColumnScope receiver lets this lambda be passed wherever column content is expected. The
     * body never uses the receiver and builds its own nested, horizontally centred Column instead.
     */
    val lambda: @Composable (ColumnScope.() -> Unit) = {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This fixed 118 dp gap sets how far down the widget starts, whatever the available
            // height.
            Spacer(Modifier.height(118.dp))
            // Besides the fixed state, this call sets the layout values explicitly: a −16 dp food
            // zone inset, zero offset, and 10 dp between burners.
            FoodZoneAndBurners(
                cookMode = CookMode.INDIRECT,
                temp = Temperature.fromFahrenheit(250),
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
                burners = mixedBurners(),
                foodZoneInset = (-16).dp,
                foodZoneOffset = 0.dp,
                burnerSpacing = 10.dp,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
