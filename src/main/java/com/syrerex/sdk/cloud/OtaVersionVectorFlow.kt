/*
 * Presents a details flow as a flow of version vectors. Each collect call collects source through
 * OtaVersionVectorCollector, keeping the original order.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.version.VersionVector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OtaVersionVectorFlow(private val source: Flow<ApplianceStatusDetails?>): Flow<VersionVector?> {
    override suspend fun collect(collector: FlowCollector<VersionVector?>) = source.collect(OtaVersionVectorCollector(collector))
}
