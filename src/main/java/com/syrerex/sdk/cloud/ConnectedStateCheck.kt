/*
 * Returns true when at least one of the web or BLE states is CONNECTED; every other state counts
 * as not connected.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController

class ConnectedStateCheck {
    suspend fun isEitherConnected(webConnectionState: ApplianceController.ConnectionState, bleConnectionState: ApplianceController.ConnectionState): Boolean {
        return webConnectionState == ApplianceController.ConnectionState.CONNECTED || bleConnectionState == ApplianceController.ConnectionState.CONNECTED
    }
}
