package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance
import kotlinx.coroutines.flow.catch

/**
 * Monitors the connection state of a Bluetooth appliance, logging each change and applying it
 * to the controller; an error in the state flow counts as disconnected.
 */
internal suspend fun SiLabsApplianceController.establishAndMonitorBleConnection(appliance: BleAppliance) {
    // Suspends until the state flow completes or fails.
    appliance.stateFlow
            .let {
                BleStateMap(it)
            }
            .catch {
                // catch only sees upstream errors; after DISCONNECTED is emitted the flow
                // completes and monitoring stops.
                EstablishConnectionErrorHandler().invoke(this, it)
            }
            .collect(EstablishConnectionLogCollector(this))
}
