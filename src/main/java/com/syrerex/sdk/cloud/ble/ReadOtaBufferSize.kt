/*
 * An OutgoingBleMessage that carries only a command name; isResponseExpected keeps its default.
 */
package com.syrerex.sdk.cloud.ble

public class ReadOtaBufferSize : OutgoingBleMessage(
    commandName = "ReadOtaBufferSize"
) {
    public companion object
}
