/*
 * Builds an outgoing appliance status request that is marked for encryption and carries no payload
 * bytes.
 */
package com.syrerex.sdk.cloud.ble

internal class FetchApplianceStatusMessage(
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "FetchApplianceStatusMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS,
    sequenceScheme = sequenceScheme,
    requiresEncryption = true
) {

    /**
     * Returns no bytes, so what goes out is only what the base class builds around an empty
     * payload.
     */
    override fun payloadBytes(): ByteArray {
        return byteArrayOf()
    }

    companion object

}
