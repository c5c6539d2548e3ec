/*
 * Turns each appliance status it receives into an ApplianceConnectivity value and passes it on, so
 * one upstream emission gives exactly one downstream emission.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.util.toApplianceConnectivity
import kotlinx.coroutines.flow.FlowCollector

class BleConnectionStateFlowCollector<T>(
        private val downstream: FlowCollector<ApplianceConnectivity>
): FlowCollector<T> {

    override suspend fun emit(applianceStatus: T) {
        // Each item must be an ApplianceController.ApplianceStatus, because the cast fails on
        // anything else.
        downstream.emit(
                toApplianceConnectivity(
                        connectionState = (applianceStatus as ApplianceController.ApplianceStatus).bleConnectionState
                )
        )
    }
}
