/*
 * Converts each status's tempUnit with toModelUnit and emits the result; a null status, a null
 * unit or a null conversion result is skipped.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector

class TempUnitCollector<T>(
    private val collector: FlowCollector<TemperatureUnit>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        value?.tempUnit?.toModelUnit()?.let { collector.emit(it) }
    }
}
