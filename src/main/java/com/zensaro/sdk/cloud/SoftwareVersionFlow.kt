/*
 * Maps a status flow to a flow of software version strings. It makes one emission per upstream
 * value through a fresh SoftwareVersionCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SoftwareVersionFlow(
    private val upstream: Flow<ApplianceStatusDetails?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(SoftwareVersionCollector(collector))
    }
}
