/*
 * Draws a compact ambient temperature readout: a probe icon, a 2 dp gap, then the temperature in
 * the given unit tinted with RedOverlay, all in one vertically centred row.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.RedOverlay
import com.syrerex.common.widgets.SkippableImage
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.connect.R
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

@Composable
fun AmbientTemperatureTileAtom(
    modifier: Modifier = Modifier,
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    fontSize: TextUnit = 26.sp
) {
    // A null reading emits nothing at all, not even the row, so the tile takes no space and
    // callers need not check for null first.
    if(temperature == null)return
    Row(modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SkippableImage(imageResId = R.drawable.ic_probe_temperature_icon)
        Spacer(modifier = Modifier.width(2.dp))
        // Temperature, unit and fontSize are passed by position, so their order must match the
        // widget's parameter order; fontSize defaults to 26 sp.
        TemperatureWidgetV2(
            temperature,
            temperatureUnit,
            fontSize,
            color = RedOverlay
        )
    }
}
