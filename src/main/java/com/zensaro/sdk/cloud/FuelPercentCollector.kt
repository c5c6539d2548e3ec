/*
 * Turns each status update into a fuel percentage and emits it to the downstream collector.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.FuelPercent
import kotlinx.coroutines.flow.FlowCollector

public class FuelPercentCollector(
    private val collector: FlowCollector<FuelPercent>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        val percentValue = value?.fuelPercent
        // A null status or a null fuelPercent yields FuelPercent.Unknown. Otherwise the value is
        // converted with toInt and wrapped in FuelPercent.Known.
        val percent = if (percentValue != null) {
            FuelPercent.Known(percentValue.toInt())
        } else {
            FuelPercent.Unknown
        }
        collector.emit(percent)
    }
}
