/*
 * Exposes a status details flow as a flow of serial numbers: each collect call collects the
 * upstream flow through a new SerialNumberCollector wrapping the downstream collector.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerialNumberFlow(
    private val flow: Flow<ApplianceStatusDetails?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(SerialNumberCollector<ApplianceStatusDetails?>(collector))
    }
}
