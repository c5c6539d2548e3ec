/*
 * Supplies a probe-result function that takes a ProbeTarget and two Temperatures and returns a
 * flow with no elements.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

private object ApplianceDetailPreviewProbeResult : (ProbeTarget, Temperature, Temperature) -> Flow<Any> {
    override operator fun invoke(target: ProbeTarget, temperature: Temperature, otherTemperature: Temperature) = emptyProbeResult(target, temperature, otherTemperature)
    /**
     * None of the three arguments is read, so collectors complete at once without receiving a
     * value.
     */
    fun emptyProbeResult(target: ProbeTarget, temperature: Temperature, otherTemperature: Temperature) = emptyFlow<Any>()
}
