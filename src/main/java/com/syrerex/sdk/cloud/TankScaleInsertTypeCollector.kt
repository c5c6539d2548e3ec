/*
 * Forwards the tankScaleInsertType of each details update as it is, without converting it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.TankScaleInsertType
import kotlinx.coroutines.flow.FlowCollector

class TankScaleInsertTypeCollector(private val collector: FlowCollector<TankScaleInsertType?>) :
    FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // Null details map to null, and that null is emitted so every update produces exactly one
        // value.
        val mappedStatus = value?.tankScaleInsertType
        collector.emit(mappedStatus)
    }
}
