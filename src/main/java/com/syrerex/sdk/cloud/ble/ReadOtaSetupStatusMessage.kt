package com.syrerex.sdk.cloud.ble

/**
 * Leaves canFail at its OutgoingBleMessage default, unlike ReadResponseMessage, which sets it
 * true.
 */
public class ReadOtaSetupStatusMessage : OutgoingBleMessage(
    transmissionId = "ReadOtaSetupStatusMessage"
) {
    public companion object
}
