/*
 * Maps each BLE connection state to the controller's state: CONNECTING becomes PENDING, while
 * CONNECTED and DISCONNECTED keep their names.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.BleConnectionRepository

/**
 * Convert between ble and appliance states
 */
internal fun BleConnectionRepository.BleAppliance.ConnectionState.toApplianceState(): ApplianceController.ConnectionState {
    // Having no else branch, this when must cover every BLE state to compile.
    return when (this) {
        BleConnectionRepository.BleAppliance.ConnectionState.CONNECTING -> ApplianceController.ConnectionState.PENDING
        BleConnectionRepository.BleAppliance.ConnectionState.CONNECTED -> ApplianceController.ConnectionState.CONNECTED
        BleConnectionRepository.BleAppliance.ConnectionState.DISCONNECTED -> ApplianceController.ConnectionState.DISCONNECTED
    }
}
