/*
 * Turns status details into tank scale fill weights, passing the repository to
 * SpecialInlinedMap13Collector so each emitted value can be logged with its appliance id.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.UnitMass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialInlinedMap13(private val upstream: Flow<ApplianceStatusDetails?>, private val repository: ApplianceRepositoryImpl) : Flow<UnitMass?> {
    override suspend fun collect(collector: FlowCollector<UnitMass?>) {
        upstream.collect(SpecialInlinedMap13Collector(collector, repository))
    }
}
