/*
 * Maps each upstream appliance status to a connectivity value by converting its connection state,
 * emitting one downstream value per upstream value with no filtering or deduplication.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.toApplianceConnectivity
import kotlinx.coroutines.flow.FlowCollector

internal class ApplianceConnectivityFlowCollector(
    private val downstream: FlowCollector<ApplianceConnectivity>
) : FlowCollector<ApplianceController.ApplianceStatus> {

    override suspend fun emit(value: ApplianceController.ApplianceStatus) {
        downstream.emit(value.connectionState.toApplianceConnectivity())
    }
}
