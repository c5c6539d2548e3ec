/*
 * Renders a probe's temperature tile as one horizontal row: the current reading or an unplugged
 * label, then the target, then the ambient temperature. The first overload only unpacks a
 * ProbeTargetInfo into the plain values the second overload takes, so both draw the same layout.
 * The same unit is passed to every child so that all three values share one scale.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.guidance.TargetTemperature
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.connect.R
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit

@Composable
fun ProbeTemperatureTileMolecule(
    modifier: Modifier = Modifier,
    info: ProbeTargetInfo,
    unit: TemperatureUnit
) {

    ProbeTemperatureTileMolecule(
        modifier = modifier,
        temperature = info.currentTemp,
        target = info.targetTemp,
        ambientTemperature = info.ambientTemp,
        unit = unit,
        unplugged = info.isProbeUnplugged
    )
}

@Composable
fun ProbeTemperatureTileMolecule(
    modifier: Modifier = Modifier,
    temperature: Temperature?,
    target: TemperatureTarget?,
    ambientTemperature: Temperature?,
    unit: TemperatureUnit,
    unplugged: Boolean
) {
    // wrapContentHeight lets the row take the height of its tallest child, and vertical centering
    // lines the 26sp reading up with its neighbours.
    Row(
        modifier = modifier.wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // When the probe is unplugged, a text label replaces the current reading, but the target
        // and ambient parts after this branch are still drawn.
        if (unplugged){
            Text(
                text = stringResource(id = R.string.unplugged_str),
                style = MaterialTheme.typography.bodyLarge
            )
        } else {
            TemperatureWidgetV2(
                temperature = temperature,
                unit = unit,
                fontSize = 26.sp,
                modifier = Modifier.wrapContentSize().padding(end = 4.dp)
            )
        }

        // The spacers give fixed gaps. When the probe is plugged in, the reading sits 8dp from the
        // target: the widget's 4dp end padding plus this 4dp spacer. A 2dp gap comes before the
        // ambient value.
        Spacer(modifier = Modifier.width(4.dp))
        TargetTemperature(temperatureTarget = target, unit = unit)

        Spacer(modifier = Modifier.width(2.dp))
        AmbientTemperatureTileAtom(
            temperature = ambientTemperature,
            temperatureUnit = unit
        )
    }

}
