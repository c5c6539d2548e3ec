/*
 * Turns status details into tank scale tare weights, passing the repository to
 * SpecialInlinedMap12Collector so each emitted value can be logged with its appliance id.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.UnitMass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialInlinedMap12(private val upstream: Flow<ApplianceStatusDetails?>, private val repository: ApplianceRepositoryImpl) : Flow<UnitMass?> {
    override suspend fun collect(collector: FlowCollector<UnitMass?>) {
        upstream.collect(SpecialInlinedMap12Collector(collector, repository))
    }
}
