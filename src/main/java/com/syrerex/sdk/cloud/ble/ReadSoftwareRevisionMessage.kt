package com.syrerex.sdk.cloud.ble

/**
 * canFail keeps the base-class default here, whereas ReadResponseMessage opts in with true.
 */
public class ReadSoftwareRevisionMessage : OutgoingBleMessage(
    transmissionId = "ReadSoftwareRevisionMessage"
) {
    public companion object
}
