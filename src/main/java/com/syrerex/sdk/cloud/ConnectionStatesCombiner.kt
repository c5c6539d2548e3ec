/*
 * Packs a BLE state and a Wi-Fi state, unchanged, into one ConnectionStates value with named
 * fields.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController

internal class ConnectionStatesCombiner {
    suspend operator fun invoke(
        bleState: ApplianceController.ConnectionState,
        wifiState: ApplianceController.ConnectionState
    ) = SmartAppliance.ConnectionStates(
        bleState = bleState,
        wifiState = wifiState
    )

}
