/*
 * Writes the given connection flag straight into the controller's bleSecureConnected state.
 */
package com.syrerex.sdk.cloud

private class BleSecureConnectedUpdater(private val controller: SiLabsApplianceController) {
    suspend fun update(connected: Boolean) {
        controller.bleSecureConnected.value = connected
    }
}
