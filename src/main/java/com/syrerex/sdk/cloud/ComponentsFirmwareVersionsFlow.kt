/*
 * Turns a flow of nullable status details into a flow of component firmware version lists,
 * creating a new collector bound to each collect call's downstream collector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ComponentsFirmwareVersionsFlow(
    private val flow: Flow<ApplianceStatusDetails?>
) : Flow<List<ApplianceStatusDetails.ComponentFirmwareVersion>> {
    override suspend fun collect(collector: FlowCollector<List<ApplianceStatusDetails.ComponentFirmwareVersion>>) {
        flow.collect(ComponentsFirmwareVersionsFlowCollector(collector))
    }
}
