package com.syrerex.sdk.cloud.ble

/**
 * Leaves isResponseExpected at its OutgoingBleMessage default, unlike ReadResponseMessage, which sets it
 * true.
 */
public class ReadOtaSetupStatusMessage : OutgoingBleMessage(
    commandName = "ReadOtaSetupStatusMessage"
) {
    public companion object
}
