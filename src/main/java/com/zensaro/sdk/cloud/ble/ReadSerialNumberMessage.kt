/*
 * Outgoing BLE message with no fields beyond the name passed to its base.
 */
package com.zensaro.sdk.cloud.ble

class ReadSerialNumberMessage : OutgoingBleMessage(
    "ReadSerialNumberMessage"
) {

    companion object

}
