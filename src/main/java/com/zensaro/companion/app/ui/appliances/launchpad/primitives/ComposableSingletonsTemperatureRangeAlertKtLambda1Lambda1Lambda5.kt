/*
 * Singleton three-argument callback that, for any probe and temperature pair, returns a flow that
 * emits a single true and then completes; none of its inputs are read.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal object ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda5 : Function3<ProbeTarget, Temperature, Temperature, Flow<Boolean>> {
    override fun invoke(probe: ProbeTarget, rawMin: Temperature, rawMax: Temperature) =
            acceptTemperatureChange(probe, rawMin, rawMax)

    /**
     * The min and max values are never compared or validated, so even reversed bounds yield true.
     */
    private fun acceptTemperatureChange(
        probe: ProbeTarget,
        rawMin: Temperature,
        rawMax: Temperature
    ): Flow<Boolean> = flowOf(true)

}
