/*
 * Presents status details as a TemperatureUnit flow; each collect call collects the upstream flow,
 * filtering and converting values through a new TempUnitCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TempUnitFlow(
    private val flow: Flow<ApplianceStatusDetails?>,
) : Flow<TemperatureUnit> {
    override suspend fun collect(collector: FlowCollector<TemperatureUnit>) {
        flow.collect(TempUnitCollector<ApplianceStatusDetails?>(collector))
    }
}
