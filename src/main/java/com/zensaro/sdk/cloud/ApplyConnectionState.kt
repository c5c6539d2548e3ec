package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController

/**
 * Lambda function for setting connection status
 *
 * @param controller The controller that will be updated
 */
private class ApplyConnectionState(private val controller: OvenController)
    : (ApplianceController.ConnectionState) -> Unit {

    /** Convenient invocation syntax  */
    override fun invoke(state: ApplianceController.ConnectionState) {
        // Update connection status
        controller.updateConnectionState(state)
    }
}
