/*
 * Holds composable lambdas that render ProbeSelection with fixed sample data: two wired probes and
 * one portable probe, Fahrenheit units and a probe that is available. probeSelectionIndicator
 * shows probeSelectionContent inside a Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.common.guidance.createPortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget

object ComposableSingletonsProbeSelectionKt {
    /**
     * The selection starts as null, so no target is selected at first. onProbeSelected writes the
     * tapped target into the remembered state, which recomposes ProbeSelection with that target as
     * selectedTarget.
     */
    val probeSelectionContent: @Composable () -> Unit = {

        val targets = listOf(
            createMockProbeTargetInfo(
                target = WiredProbeTarget.PROBE_1
                ),
            createMockProbeTargetInfo(
                target = WiredProbeTarget.PROBE_2
                ),
            createMockProbeTargetInfo(
                target = createPortableProbeTarget(slotIndex = 1)
                )
            )

        val setting = remember { mutableStateOf<ProbeTarget?>(null) }
        ProbeSelection(
            isProbeAvailable = true,
            cookTargets = targets,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            selectedTarget = setting.value,
            displayableProbeSlotsState = remember {
                // Because it sits inside remember, the mock map is built once and kept across
                // recompositions.
                mutableStateOf(createMockProbeTargetMap())
            },
            onProbeSelected = { setting.value = it }
        )
    }

    val probeSelectionIndicator: @Composable () -> Unit = {
        Surface(content = probeSelectionContent)
    }
}
