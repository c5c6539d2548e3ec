/*
 * Builds an outgoing appliance request of type OUTGOING_FETCH_APPLIANCE_CAPABILITIES with an empty
 * payload; requiresEncryption is not passed, so whatever default OutgoingApplianceMessage sets
 * applies.
 */
package com.syrerex.sdk.cloud.ble

internal class FetchApplianceCapabilitiesMessage(
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "FetchApplianceCapabilitiesMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES,
    sequenceScheme = sequenceScheme,
) {

    override fun payloadBytes(): ByteArray {
        return byteArrayOf()
    }

    companion object

}
