/*
 * Defines sample renderings of CookSessionGraph, each held as a private composable lambda that
 * calls the graph once with fixed inputs. Most previews reuse the same sample series and
 * chart-data builders, and change only a few inputs from one preview to the next: probe count,
 * cavity presence, timers, current cavity info, series duration or value range. Every preview
 * passes empty lambdas for both end-tile drag callbacks, so the graph draws with no drag handling
 * behind it. No state is shared between previews, and each one rebuilds its chart data whenever it
 * composes.
 */
package com.syrerex.common.widgets.graph

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.model.CavityInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget
import java.time.Duration

/**
 * Groups the preview lambdas in one object; each is an independent entry point with no required
 * call order.
 */
object GraphPreviewsKt {

    /**
     * Baseline two-probe case with a cavity series plus PROBE_1 and PROBE_2, no timers and no
     * target temperatures. PROBE_2 is fed setpointTemperatures rather than probe readings. Several
     * later previews copy these arguments, so any differences they show trace back to the inputs
     * they change.
     */
    private val twoProbeGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = null,
            cavityData = createChartData("cavity", mainTemperatures, 0xFFFF0000, 0),
            probeData = listOf(
                createTargetChartData(WiredProbeTarget.PROBE_1, probeTemperatures),
                createTargetChartData(WiredProbeTarget.PROBE_2, setpointTemperatures)
            ),
            timers = emptyList(),
            targetTemperatures = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier.fillMaxWidth(),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {}
        )
    }

    /**
     * Same inputs as the two-probe preview except showEndTiles = true. Keeping them identical lets
     * the two renderings be compared for the flag option alone.
     */
    private val twoProbeFlaggedGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = null,
            cavityData = createChartData("cavity", mainTemperatures, 0xFFFF0000, 0),
            probeData = listOf(
                createTargetChartData(WiredProbeTarget.PROBE_1, probeTemperatures),
                createTargetChartData(WiredProbeTarget.PROBE_2, setpointTemperatures)
            ),
            timers = emptyList(),
            targetTemperatures = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier.fillMaxWidth(),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {},
            showEndTiles = true
        )
    }

    /**
     * Same series as the two-probe case except that two timers are added and createChartData
     * receives no fourth argument, so that builder's default value applies. Only the first timer
     * passes the extra true flag, which lets both timer variants appear side by side.
     */
    private val timerGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = null,
            cavityData = createChartData("cavity", mainTemperatures, 0xFFFF0000),
            probeData = listOf(
                createTargetChartData(WiredProbeTarget.PROBE_1, probeTemperatures),
                createTargetChartData(WiredProbeTarget.PROBE_2, setpointTemperatures)
            ),
            timers = listOf(
                createTimerData("Bacon Cheeseburger", 0.020833333333333336, 0, true),
                createTimerData("Timer 1", 0.041666666666666664, 0)
            ),
            targetTemperatures = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier.fillMaxWidth(),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {}
        )
    }

    /**
     * Cavity is null, so only one probe series is drawn, with temperatureLabels supplied.
     */
    private val singleProbeGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = null,
            cavityData = null,
            probeData = listOf(
                createTargetChartData(
                    WiredProbeTarget.PROBE_1,
                    probeTemperatures,
                    Duration.ofSeconds(2)
                )
            ),
            timers = emptyList(),
            targetTemperatures = temperatureLabels,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier.fillMaxWidth(),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {}
        )
    }

    /**
     * Supplies a non-null currentCavityInfo and an empty probe list, so only the cavity series and
     * timers are drawn. The padding is applied after fillMaxWidth, which insets the graph by 10 dp
     * inside the full width instead of widening it.
     */
    private val cavityInfoGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = CavityInfo(Temperature(1234567)),
            cavityData = createChartData("cavity", altTemperatures, 0xFFFF0000),
            probeData = emptyList(),
            timers = listOf(
                createTimerData("Bacon Cheeseburger", 0.020833333333333336, 0, true),
                createTimerData("Timer 1", 0.041666666666666664, 0)
            ),
            targetTemperatures = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {}
        )
    }

    /**
     * Here the sample list named targetTemperatures is passed as probe data, while the
     * targetTemperatures parameter receives temperatureLabels. The Duration is 20 minutes,
     * compared with 2 seconds in the single-probe preview, and every other input is the same as
     * there.
     */
    private val longSingleProbeGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = null,
            cavityData = null,
            probeData = listOf(
                createTargetChartData(
                    WiredProbeTarget.PROBE_1,
                    targetTemperatures,
                    Duration.ofMinutes(20)
                )
            ),
            timers = emptyList(),
            targetTemperatures = temperatureLabels,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier.fillMaxWidth(),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {}
        )
    }

    /**
     * Appends 11 values to mainTemperatures, rising from 800.0 to 1850.0 and ending with three
     * equal readings, so the cavity series finishes on a flat run well above the base data. All
     * other inputs match the two-probe baseline, so any change in the rendering comes from the
     * wider cavity value range.
     */
    private val highTemperatureGraphPreview: @Composable () -> Unit = {
        CookSessionGraph(
            currentCavityInfo = null,
            cavityData = createChartData("cavity", mainTemperatures + listOf(800.0, 1000.0, 1400.0, 1500.0, 1600.0, 1700.0, 1750.0, 1800.0, 1850.0, 1850.0, 1850.0), 0xFFFF0000, 0),
            probeData = listOf(
                createTargetChartData(WiredProbeTarget.PROBE_1, probeTemperatures),
                createTargetChartData(WiredProbeTarget.PROBE_2, setpointTemperatures)
            ),
            timers = emptyList(),
            targetTemperatures = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier.fillMaxWidth(),
            onEndTileLabelDrag = { _, _ -> },
            onEndTileLabelDragStateChanged = {}
        )
    }
}
