/*
 * Exposes the hardware version of each status details value as a flow of nullable strings,
 * creating a new extracting collector for each collect call.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HardwareVersionFlow(
    private val flow: Flow<ApplianceStatusDetails?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(HardwareVersionFlowCollector(collector))
    }
}
