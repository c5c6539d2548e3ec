package com.syrerex.sdk.cloud.ble

public class ReadOtaManifestMessage : OutgoingBleMessage(
    transmissionId = "ReadOtaManifestMessage"
) {
    /**
     * The empty companion object still lets extension functions be declared on
     * ReadOtaManifestMessage.Companion.
     */
    public companion object
}
