/*
 * Requests the appliance's capabilities with an empty body under the
 * OUTGOING_FETCH_APPLIANCE_CAPABILITIES header type, leaving requiresEncryptedBody at the base
 * class default.
 */
package com.zensaro.sdk.cloud.ble

class FetchApplianceCapabilitiesMessage(
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default.instance
) : OutgoingApplianceMessage(
    "FetchApplianceCapabilitiesMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES,
    sequenceScheme,
) {
    override fun encodeBody(): ByteArray = byteArrayOf()

    companion object
}
