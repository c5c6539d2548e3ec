/*
 * An outgoing appliance message that asks the appliance to cancel ignition. It encodes an empty
 * body and is sent without waiting for any response.
 */
package com.zensaro.sdk.cloud.ble

internal class CancelIgnitionRequest(
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
): OutgoingApplianceMessage(
    name = "CancelIgnitionRequestAction",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST,
    sequenceScheme,
    expectsResponse = false
) {
    companion object {}

    override fun encodeBody(): ByteArray = byteArrayOf()
}
