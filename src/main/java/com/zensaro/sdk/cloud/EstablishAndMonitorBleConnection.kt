package com.zensaro.sdk.cloud

import kotlinx.coroutines.flow.catch

/**
 * Establish and monitor a ble connection
 *
 * @param appliance the BLE appliance whose connection state is monitored
 */
internal suspend fun SaberController.establishAndMonitorBleConnection(
    appliance: BleConnectionRepository.BleAppliance
) {
    // Suspends until the flow completes. Upstream errors go to emitDisconnected; errors thrown
    // inside collect are not caught.
    appliance.connectionStateObservable
        .toApplianceStates()
        .catch { emitDisconnected(it) }
        .collect { nextState -> collectConnectionState(nextState) }
}
