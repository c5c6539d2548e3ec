/*
 * A (Temperature, ProbeTarget) -> Flow<Any> function object whose invoke delegates to a method
 * returning an empty flow.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

private object ApplianceDetailPreviewTemperatureProbeResult : (Temperature, ProbeTarget) -> Flow<Any> {
    override operator fun invoke(temperature: Temperature, target: ProbeTarget) = emptyProbeResult(temperature, target)
    /**
     * Neither argument is used, so every call yields a flow that completes immediately.
     */
    fun emptyProbeResult(temperature: Temperature, target: ProbeTarget) = emptyFlow<Any>()
}
