/*
 * Holds ready-made CookSessionGraph setups built from sample-data helpers, each stored as a
 * composable lambda so it can be invoked wherever a composable is expected. The four setups differ
 * in which series are present (chamber, probes), in their timers and events, and in cavity info.
 * They share Fahrenheit units, full width, tall = false, flipped = false and empty callbacks.
 */
package com.zensaro.common.widgets.graph

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaro.model.CavityInfo
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit

/**
 * Because this is an object, each lambda is built once when the object initializes, and every
 * access returns that same instance.
 */
object ComposableSingletons {
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    val chamberAndProbesPreview: @Composable () -> Unit = {
        CookSessionGraph(
            cavityInfo =
                null,
            chamber =
                createChartData(
                    id = "cavity",
                    temperatures = getCookTemperatures(),
                    0xFFFF0000
                ),
            probes =
                listOf(
                            createChartData(
                                id = ProbeTarget.PROBE_1,
                                temperatures = getMeatTemperatures(),
                                0xFF0000FF,
                            ),
                            createChartData(
                                id = ProbeTarget.PROBE_2,
                                temperatures = getAmbientTemperatures(),
                                0xFF00FFFF,
                            ),
                        ),
            timers =
                listOf(
                            createTimerData(
                                "Bacon Cheeseburger",
                                duration = 0.020833333333333336,
                                0,
                                initialProgress = true,
                            ),
                            createTimerData(
                                "Timer 1",
                                duration = 0.041666666666666664,
                                0,
                            ),
                        ),
            events = emptyList(),
            unit = TemperatureUnit.FAHRENHEIT,
            Modifier.fillMaxWidth(),
            tall = false,
            flipped = false,
            { _, _ ->

            },
            { },
        )
    }

    /**
     * Only probe 1 is drawn, through createTimedChartData, which takes two extra positional values
     * after the color. There is no chamber and no timer, and the events come from
     * getTargetTemperatures().
     */
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    val singleProbeShortPreview: @Composable () -> Unit = {
        CookSessionGraph(
            cavityInfo = null,
            chamber = null,
            probes =
                listOf(
                            createTimedChartData(
                                id = ProbeTarget.PROBE_1,
                                temperatures = getMeatTemperatures(),
                                color = 0xFF0000FF,
                                0,
                                2.314814814814815e-05,
                            ),
                        ),
            timers = emptyList(),
            events = getTargetTemperatures(),
            unit = TemperatureUnit.FAHRENHEIT,
            Modifier.fillMaxWidth(),
            tall = false,
            flipped = false,
            { _, _ ->

            },
            { },
        )
    }

    /**
     * This is the only setup that supplies CavityInfo, built from a Celsius temperature. It plots
     * the chamber series from the chamberTemperatures value rather than from a function call, has
     * no probes, and uses the same two timers as chamberAndProbesPreview. It adds 10.dp padding on
     * top of full width.
     */
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    val chamberOnlyPreview: @Composable () -> Unit = {
        CookSessionGraph(
            cavityInfo = CavityInfo(Temperature.fromCelsius(1234567)),
            chamber =
                createChartData(id = "cavity", temperatures = chamberTemperatures, 0xFFFF0000),
            probes = emptyList(),
            timers =
                listOf(
                    createTimerData(
                        "Bacon Cheeseburger",
                        duration = 0.020833333333333336,
                        0,
                        initialProgress = true,
                    ),
                    createTimerData("Timer 1", duration = 0.041666666666666664, 0),
                ),
            events = emptyList(),
            unit = TemperatureUnit.FAHRENHEIT,
            Modifier.fillMaxWidth().padding(10.dp),
            tall = false,
            flipped = false,
            { _, _ ->

            },
            { },
        )
    }

    /**
     * Matches singleProbeShortPreview except for two inputs: temperatures come from
     * getProbeTemperatures(), and the last argument is 0.01388888888888889 instead of
     * 2.314814814814815e-05.
     */
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    val singleProbeLongPreview: @Composable () -> Unit = {
        CookSessionGraph(
            cavityInfo = null,
            chamber = null,
            probes =
                listOf(
                            createTimedChartData(
                                id = ProbeTarget.PROBE_1,
                                temperatures = getProbeTemperatures(),
                                color = 0xFF0000FF,
                                0,
                                0.01388888888888889,
                            ),
                        ),
            timers = emptyList(),
            events = getTargetTemperatures(),
            unit = TemperatureUnit.FAHRENHEIT,
            Modifier.fillMaxWidth(),
            tall = false,
            flipped = false,
            { _, _ ->

            },
            { },
        )
    }
}
