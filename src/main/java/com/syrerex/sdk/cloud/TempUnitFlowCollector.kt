/*
 * Converts each details value's temperature unit with toModelUnit and emits it; a null details
 * value or null unit emits null instead.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector

internal class TempUnitFlowCollector(
    private val downstream: FlowCollector<TemperatureUnit?>
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.tempUnit?.toModelUnit())
    }
}
