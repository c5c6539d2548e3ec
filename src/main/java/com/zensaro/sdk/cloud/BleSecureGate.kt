/*
 * Reports a CONNECTED state as PENDING when the second argument is false, and passes DISCONNECTED
 * and PENDING through unchanged.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController

/**
 * Reports a connected BLE state as pending until the secure connection is established.
 */
internal object BleSecureGate :
    Function2<ApplianceController.ConnectionState, Boolean, ApplianceController.ConnectionState> {

    override fun invoke(
        connectionState: ApplianceController.ConnectionState,
        connected: Boolean,
    ): ApplianceController.ConnectionState {
        // With no else branch, this when must cover every state, so any new state needs a branch
        // here.
        return when (connectionState) {
            ApplianceController.ConnectionState.DISCONNECTED -> connectionState
            ApplianceController.ConnectionState.PENDING -> connectionState
            ApplianceController.ConnectionState.CONNECTED -> {
                // (CONNECTED, false) gives PENDING, while (CONNECTED, true) gives CONNECTED.
                if (connected) {
                    connectionState
                } else {
                    ApplianceController.ConnectionState.PENDING
                }
            }
        }
    }
}
