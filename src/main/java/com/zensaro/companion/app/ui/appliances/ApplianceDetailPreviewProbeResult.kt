package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * All three arguments are ignored; the returned flow completes immediately without emitting any
 * value.
 */
private object ApplianceDetailPreviewProbeResult : (ProbeTarget, Temperature, Temperature) -> Flow<Any> {
    override operator fun invoke(p1: ProbeTarget, p2: Temperature, p3: Temperature) = emptyProbeResult(p1, p2, p3)
    fun emptyProbeResult(target: ProbeTarget, temperature: Temperature, otherTemperature: Temperature) = emptyFlow<Any>()
}
