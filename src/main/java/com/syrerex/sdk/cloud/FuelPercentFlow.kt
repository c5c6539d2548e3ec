/*
 * Turns each status-details update into a FuelPercent, with one emission per upstream item.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.FuelPercent
import com.syrerex.util.toFuelPercent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FuelPercentFlow(
    private val upstream: Flow<ApplianceStatusDetails?>
) : Flow<FuelPercent> {

    override suspend fun collect(collector: FlowCollector<FuelPercent>) {
        upstream.collect {
            // Any null along the chain, whether the details or the fuel level, falls back to
            // FuelPercent.Unknown, so collectors never receive null.
            collector.emit(it?.fuelLevel?.toFuelPercent() ?: FuelPercent.Unknown)
        }
    }
}
