/*
 * Logs the tare weight at verbose level, tagged with the repository's applianceId, and then emits
 * that same value downstream; a null status is still logged and is emitted as null, so no element
 * is dropped.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.UnitMass
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialInlinedMap12Collector(private val downstream: FlowCollector<UnitMass?>, private val repository: ApplianceRepositoryImpl) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        ApplianceRepositoryImpl.logger.v { "[${repository.applianceId}] status tare ApplianceStatusDetails ${value?.tankScaleTareWeight}" }
        downstream.emit(value?.tankScaleTareWeight)
    }
}
