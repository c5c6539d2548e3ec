/*
 * Starts the controller's appliance status poller and returns when that call returns.
 */
package com.syrerex.sdk.cloud

internal class StartStatusPollerTask(private val controller: SiLabsApplianceController) {

    suspend fun run() {
        controller.startApplianceStatusPoller()
    }
}
