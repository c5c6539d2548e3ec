/*
 * Passes only commandName to OutgoingBleMessage, so isResponseExpected stays at the base default.
 */
package com.syrerex.sdk.cloud.ble

public class ReadSerialNumberMessage : OutgoingBleMessage(
    commandName = "ReadSerialNumberMessage"
) {
    public companion object
}
