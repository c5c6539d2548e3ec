/*
 * Maps a stream of BLE and Wi-Fi connection states into full ApplianceStatus values for the
 * controller. Each collect subscribes to the upstream flow anew. For every upstream value, it
 * builds a status from the controller's stored status and emits it downstream. This flow only
 * reads controller.applianceStatus, so the stored status changes only if the downstream collector
 * writes it, as ApplianceStatusCollector does.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ApplianceStatusFlow(
    private val upstream: Flow<SmartAppliance.ConnectionStates>,
    private val controller: SiLabsApplianceController
) : Flow<ApplianceController.ApplianceStatus> {
    override suspend fun collect(collector: FlowCollector<ApplianceController.ApplianceStatus>) {
        upstream.collect(object : FlowCollector<SmartAppliance.ConnectionStates> {
            override suspend fun emit(value: SmartAppliance.ConnectionStates) {
                val newState = value.combinedState
                // The stored status is read again for each value, so fields other than the four
                // connection fields keep whatever was last stored. The device state is derived
                // from the previous device state and the new combined state.
                val status = controller.applianceStatus.copy(
                    connectionState = newState,
                    deviceState = controller.deviceStateFor(controller.applianceStatus.deviceState, newState),
                    bleConnectionState = value.bleState,
                    wifiConnectionState = value.wifiState
                )
                collector.emit(status)
            }
        })
    }

}
