package com.syrerex.sdk.cloud.ble

/***
 * A proxy response message going from the mobile device to the appliance.
 *
 * @param payload the payload bytes of the proxy response.
 */
class OutgoingProxyResponseMessage(
    messageVersion: Int,
    val payload: ByteArray,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
): OutgoingApplianceMessage(
    "OutgoingProxyResponseMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_PROXY_RESPONSE,
    sequenceScheme = sequenceScheme
) {
    /**
     * The payload array is returned without a copy. Changes made to it after construction show up
     * in later encodes.
     */
    override fun payloadBytes(): ByteArray = payload

    companion object
}
