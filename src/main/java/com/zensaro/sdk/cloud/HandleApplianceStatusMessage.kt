/*
 * Forwards a BLE message to the appliance status handler; any message that is not an
 * IncomingApplianceStatusResponseMessage throws ClassCastException.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingBleMessage

suspend fun SaberController.handleApplianceStatusMessage(message: IncomingBleMessage) {
    handleIncomingApplianceStatusResponseMessage(message as IncomingApplianceStatusResponseMessage)
}
