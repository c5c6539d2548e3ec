/*
 * Shows a large current-temperature reading, then a smaller target reading and, when a roast
 * temperature is given, a probe icon with that reading, all pushed to the row's end by a weighted
 * spacer. The readings share a two-slot list of first baselines. Each text writes its baseline
 * into the list from onTextLayout, and every piece passes the list and its slot index to
 * alignToBaseline.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.theme.RedOverlay
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.alignToBaseline
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit

@Composable
internal fun ProbeTileTemperatureWidget(
    currentTemperature: Temperature?,
    targetTemperature: TemperatureTarget?,
    roastTemperature: Temperature?,
    unit: TemperatureUnit,
    textSize: TextUnit = 184.sp,
    secondaryTextSize: TextUnit? = null,
    modifier: Modifier,
) {
    // First-baseline ascents shared between the readings: index 0 for the current temperature, index 1 for the others
    val baselinePositionPx = mutableListOf(0f, 0f)
    Row(modifier) {
        // Takes all leftover width, so the readings sit against the row's end.
        Spacer(Modifier.weight(1f))
        // Main reading with the unit hidden, at textSize (184 sp unless given); it fills slot 0.
        TemperatureWidgetV2(
            currentTemperature,
            unit,
            textSize,
            Modifier
                .alignToBaseline(index = 0, ascents = baselinePositionPx),
            showUnit = false,
            onTextLayout = {
                baselinePositionPx[0] = it.firstBaseline
            },
        )

        // Only a single Temperature passes the cast. A TemperatureRange, any other target, or null
        // hands null to the widget. The cast is redone only when targetTemperature changes.
        val targetTemperatureInFahrenheit = remember(targetTemperature) {
            targetTemperature as? Temperature
        }
        // When no secondary size is given, the size falls back to a third of textSize: 184 sp ×
        // 0.33 = 60.72 sp.
        TemperatureWidgetV2(
            targetTemperatureInFahrenheit,
            unit,
            secondaryTextSize ?: textSize * 0.33f,
            Modifier
                .alignToBaseline(index = 1, ascents = baselinePositionPx)
                .padding(
                    top = 8.dp,
                ),
            ApplianceTheme.colors.background,
            onTextLayout = {
                baselinePositionPx[1] = it.firstBaseline
            },
        )
        // Drawn only when there is a roast temperature. Its text also writes slot 1, so that slot
        // holds whichever secondary reading was laid out last.
        roastTemperature?.let { secondTemperature ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.width(20.dp))
                // Probe icon, 32 dp, aligned on slot 1 with the same 8 dp top padding as the
                // secondary readings.
                Image(
                    modifier = Modifier
                        .alignToBaseline(index = 1, ascents = baselinePositionPx)
                        .padding(top = 8.dp)
                        .size(32.dp),
                    painter = painterResource(R.drawable.ic_probe),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(2.dp))
                TemperatureWidgetV2(
                    secondTemperature,
                    unit,
                    secondaryTextSize ?: textSize * 0.33f,
                    Modifier
                        .alignToBaseline(index = 1, ascents = baselinePositionPx)
                        .padding(top = 8.dp),
                    RedOverlay,
                    onTextLayout = {
                        baselinePositionPx[1] = it.firstBaseline
                    },
                )
            }
        }
    }
}
