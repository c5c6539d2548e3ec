/*
 * Sets only commandName on OutgoingBleMessage, leaving the other base parameters at their
 * defaults.
 */
package com.syrerex.sdk.cloud.ble

public class ReadOtaPackageId : OutgoingBleMessage(
    commandName = "ReadOtaPackageId"
) {
    public companion object
}
