package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ComponentsFirmwareVersionsFlow(
    private val flow: Flow<ApplianceStatusDetails?>
) : Flow<List<ComponentsFirmwareVersion>> {
    /**
     * Output list is never null: a null status collects as an empty list.
     */
    override suspend fun collect(collector: FlowCollector<List<ComponentsFirmwareVersion>>) {
        flow.collect(ComponentsFirmwareVersionsFlowCollector(collector))
    }
}
