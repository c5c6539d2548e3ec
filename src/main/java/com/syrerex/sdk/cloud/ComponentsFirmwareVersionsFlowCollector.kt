/*
 * Forwards each details value's component firmware version list downstream, one emission per
 * input; when the null-safe lookup yields null, an empty list is sent instead.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

internal class ComponentsFirmwareVersionsFlowCollector(
    private val downstream: FlowCollector<List<ApplianceStatusDetails.ComponentFirmwareVersion>>,
) : FlowCollector<ApplianceStatusDetails?> {

    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.componentsFirmwareVersions.orEmpty())
    }
}
