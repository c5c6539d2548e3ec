/*
 * Forwards the converted general connection state of each appliance status to the downstream
 * collector, one per upstream value.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.toApplianceConnectivity
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFlowCollector<T>(
    private val downstream: FlowCollector<ApplianceConnectivity>
) : FlowCollector<T> {

    /**
     * The cast on T is unchecked; any non-ApplianceStatus value throws ClassCastException.
     */
    override suspend fun emit(applianceStatus: T) {
        downstream.emit(
                (applianceStatus as ApplianceController.ApplianceStatus).connectionState.toApplianceConnectivity()
        )
    }
}
