package com.syrerex.sdk.cloud.ble

/**
 * isResponseExpected keeps the base-class default here, whereas ReadResponseMessage opts in with true.
 */
public class ReadSoftwareRevisionMessage : OutgoingBleMessage(
    commandName = "ReadSoftwareRevisionMessage"
) {
    public companion object
}
