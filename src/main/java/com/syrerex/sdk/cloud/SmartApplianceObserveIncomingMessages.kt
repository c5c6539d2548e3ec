/*
 * Hands an incoming BLE message to the appliance's status response handler.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage

internal suspend fun observeStatusMessage(appliance: SmartAppliance, message: IncomingBleMessage) {
    // The cast throws ClassCastException for any other message type, so callers must pass only
    // status responses.
    appliance.handleIncomingApplianceStatusResponseMessage(message as IncomingApplianceStatusResponseMessage)
}
