/*
 * Converts each received appliance status to ApplianceConnectivity from its BLE connection state
 * and forwards it straight downstream.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.toApplianceConnectivity
import kotlinx.coroutines.flow.FlowCollector

class BleConnectionStateFlowCollector<T>(
        private val downstream: FlowCollector<ApplianceConnectivity>
): FlowCollector<T> {

    /**
     * T is unchecked here, so a value that is not an ApplianceStatus fails with ClassCastException
     * at the cast.
     */
    override suspend fun emit(applianceStatus: T) {
        downstream.emit(
                (applianceStatus as ApplianceController.ApplianceStatus).bleConnectionState.toApplianceConnectivity()
        )
    }
}
