/*
 * Builds an outgoing status request of type OUTGOING_FETCH_STATUS with an empty payload;
 * requiresEncryption is not passed, so the OutgoingApplianceMessage default applies.
 */
package com.syrerex.sdk.cloud.ble

internal class FetchSessionStatusMessage(
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "FetchSessionStatusMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_STATUS,
    sequenceScheme = sequenceScheme
) {

    override fun payloadBytes(): ByteArray {
        return byteArrayOf()
    }

    companion object

}
