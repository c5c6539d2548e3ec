/*
 * Suspends for as long as ProbedSlotsFlow, built from the device's cook slots, keeps emitting, and
 * hands each Int it emits to the view model's probe-number state.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.FlowCollector

suspend fun collectProbedSlots(
    viewModel: CookSetupViewModel,
    device: Device
) {
    ProbedSlotsFlow(device.cookSlots)
        .collect(
            FlowCollector<Int> { probedSlotsCount ->
                viewModel._probeNumberState.k(probedSlotsCount)
            }
        )
}
