/*
 * Builds composable preview lambdas for graph sharing from sample data. shareGraphOptions1 gives
 * GraphImageContent one cavity series and two probe series, built by createChartData from shared
 * sample temperature lists, plus one timer. shareGraphOptions2 reuses that lambda inside a
 * fixed-size Surface. The last two place ShareGraphOptionsContent under an AppBar with no data and
 * no-op callbacks.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zensaro.common.widgets.graph.ambientTemperatures
import com.zensaro.common.widgets.graph.cookTemperatures
import com.zensaro.common.widgets.graph.createChartData
import com.zensaro.common.widgets.graph.createTimerData
import com.zensaro.common.widgets.graph.meatTemperatures
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.model.CavityInfo
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R

object ShareGraphOptionsPreviews {

    val shareGraphOptions1 = @Composable {
        // The colours are written as opaque ARGB values: red for the cavity, blue for probe 1 and
        // cyan for probe 2. This keeps the three series apart. The timer's hours is the fraction
        // 1.0 / 24, about 0.0417.
        GraphImageContent(
            cavityInfo = CavityInfo(temperature = Temperature(460)),
            cavityLineGraphData = createChartData(
                label = "cavity",
                temperatures = cookTemperatures,
                color = 0xFFFF0000
            ),
            probeLineGraphData = listOf(
                createChartData(
                    label = ProbeTarget.PROBE_1,
                    temperatures = meatTemperatures,
                    color = 0xFF0000FF
                ),
                createChartData(
                    label = ProbeTarget.PROBE_2,
                    temperatures = ambientTemperatures,
                    color = 0xFF00FFFF
                )
            ),
            timerValues = listOf(
                createTimerData(
                    label = "Timer 1",
                    hours = 1.0 / 24,
                    minutes = 5
                )
            ),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            timeLeft = "SMOKE"
        )
    }

    /**
     * shareGraphOptions1 is itself a parameterless composable lambda, so it can be passed straight
     * as the Surface content. The Surface then bounds it to 400 by 250 dp.
     */
    val shareGraphOptions2 = @Composable {
        Surface(
            modifier = Modifier.size(400.dp, 250.dp),
            content = shareGraphOptions1
        )
    }
    val shareGraphOptions3 = @Composable {
        // The background is set on the Column, so the AppBar and the options content share the
        // theme's background colour.
        Column(modifier = Modifier.background(AppTheme.colors.background)) {
            AppBar(stringResource(R.string.dashboard_more)) { }
            // cavityInfo and cookTemperature are null, and the timer and probe lists are empty.
            // onShareGraph takes one argument, which this no-op ignores.
            ShareGraphOptionsContent(
                onCopyImage = {},
                onShareGraph = { _ -> },
                cavityInfo = null,
                cookTemperature = null,
                timers = emptyList(),
                probeTargetInfoList = emptyList(),
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
                timeLeft = "SMOKE fire"
            )
        }
    }

    /**
     * Every argument here is identical to shareGraphOptions3, so both lambdas render the same
     * screen.
     */
    val shareGraphOptions4 = @Composable {
        Column(modifier = Modifier.background(AppTheme.colors.background)) {
            AppBar(stringResource(R.string.dashboard_more)) { }
            ShareGraphOptionsContent(
                onCopyImage = {},
                onShareGraph = { _ -> },
                cavityInfo = null,
                cookTemperature = null,
                timers = emptyList(),
                probeTargetInfoList = emptyList(),
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
                timeLeft = "SMOKE fire"
            )
        }
    }
}
