/*
 * Requests the current session status with an empty body under OUTGOING_FETCH_STATUS, without
 * setting the encrypted-body flag that the appliance status fetch sets.
 */
package com.zensaro.sdk.cloud.ble

class FetchSessionStatusMessage(
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default.instance
) : OutgoingApplianceMessage(
    "FetchSessionStatusMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_STATUS,
    sequenceScheme,
) {
    override fun encodeBody(): ByteArray = byteArrayOf()

    companion object
}
