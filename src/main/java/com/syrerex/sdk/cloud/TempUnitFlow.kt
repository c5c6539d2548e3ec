/*
 * Turns a flow of nullable status details into a flow of model temperature units, building a new
 * unit-converting collector for every collect call.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TempUnitFlow(
    private val flow: Flow<ApplianceStatusDetails?>
) : Flow<TemperatureUnit?> {
    override suspend fun collect(collector: FlowCollector<TemperatureUnit?>) {
        flow.collect(TempUnitFlowCollector(collector))
    }
}
