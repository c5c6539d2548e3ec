/*
 * Sends a fixed one-byte request, overriding encode itself instead of supplying payloadBytes.
 */
package com.syrerex.sdk.cloud.ble

internal class FetchOtaSetupStatusMessage : OutgoingPayloadMessage(
    commandName = "FetchOtaSetupStatusMessage"
) {

    override fun encode(): ByteArray {
        return byteArrayOf(0x04)
    }

    companion object

}
