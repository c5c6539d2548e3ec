/*
 * Adapts a flow of nullable appliance status details into a downstream flow of component firmware
 * version lists.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

public class ComponentsFirmwareVersionsCollector(
    private val collector: FlowCollector<List<ApplianceStatusDetails.ComponentFirmwareVersion>>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // A null status is forwarded as an empty list rather than null.
        collector.emit(value?.componentsFirmwareVersions ?: listOf())
    }
}
