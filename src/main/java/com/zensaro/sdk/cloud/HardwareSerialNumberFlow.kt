/*
 * Presents the hardware serial numbers of a status flow as a flow. Upstream is collected through a
 * new HardwareSerialNumberCollector on each collect call.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class HardwareSerialNumberFlow(
    private val upstream: Flow<ApplianceStatusDetails?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(HardwareSerialNumberCollector(collector))
    }
}
