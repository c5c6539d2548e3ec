/*
 * Outgoing BLE message with no fields beyond the name passed to its base.
 */
package com.zensaro.sdk.cloud.ble

class ReadOtaPackageId : OutgoingBleMessage(
    "ReadOtaPackageId"
) {

    companion object

}
