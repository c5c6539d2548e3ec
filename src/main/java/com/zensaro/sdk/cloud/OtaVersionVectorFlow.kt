/*
 * Maps a status flow to a flow of version vectors. Each collect call runs upstream through its own
 * OtaVersionVectorCollector, giving one emission per value.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.version.VersionVector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OtaVersionVectorFlow(
    private val upstream: Flow<ApplianceStatusDetails?>,
) : Flow<VersionVector?> {
    override suspend fun collect(collector: FlowCollector<VersionVector?>) {
        upstream.collect(OtaVersionVectorCollector(collector))
    }
}
