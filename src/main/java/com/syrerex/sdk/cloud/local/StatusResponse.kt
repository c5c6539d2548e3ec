/*
 * Delegates an incoming appliance status response message to the controller's handler, with no
 * processing of its own.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage

internal suspend fun handleStatusResponse(
    controller: LocalApplianceController,
    message: IncomingApplianceStatusResponseMessage
) {
    controller.handleIncomingApplianceStatusResponseMessage(message)
}
