package com.syrerex.sdk.cloud.ble

/**
 * Has no fields and is not a data class, so instances compare by identity.
 */
public class ReadOtaBufferSize : OutgoingBleMessage(
    transmissionId = "ReadOtaBufferSize"
) {
    public companion object
}
