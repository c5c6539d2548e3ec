package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController

// A BLE connection is reported as pending until it is also secured.
internal class BleSecureConnectionState {
    /**
     * An unsecured BLE link reports PENDING; DISCONNECTED and PENDING pass through whatever secure
     * is.
     */
    suspend operator fun invoke(state: ApplianceController.ConnectionState, secure: Boolean) = when (state) {
        ApplianceController.ConnectionState.DISCONNECTED -> state
        ApplianceController.ConnectionState.PENDING -> state
        ApplianceController.ConnectionState.CONNECTED -> if (secure) state else ApplianceController.ConnectionState.PENDING
    }
}
