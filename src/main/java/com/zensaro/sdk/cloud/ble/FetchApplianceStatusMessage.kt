/*
 * Requests appliance status with an empty body under OUTGOING_FETCH_APPLIANCE_STATUS, and sets
 * requiresEncryptedBody to true, unlike the capabilities and session status fetches.
 */
package com.zensaro.sdk.cloud.ble

class FetchApplianceStatusMessage(
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default.instance
) : OutgoingApplianceMessage(
    "FetchApplianceStatusMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS,
    sequenceScheme,
    requiresEncryptedBody = true,
) {
    override fun encodeBody(): ByteArray = byteArrayOf()

    companion object
}
