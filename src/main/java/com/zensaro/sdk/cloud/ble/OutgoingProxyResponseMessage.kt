package com.zensaro.sdk.cloud.ble

/**
 * An outgoing proxy response. The [payload]
 * is sent unchanged as the message body.
 */
class OutgoingProxyResponseMessage(
    messageVersion: Int,
    val payload: ByteArray,
    sequenceScheme: SequenceScheme = SequenceScheme.Default
) :
    OutgoingApplianceMessage(
        "OutgoingProxyResponseMessage",
        messageVersion,
        ApplianceHeader.Type.OutgoingType.OUTGOING_PROXY_RESPONSE,
        sequenceScheme
    ) {

    override fun encodeBody() : ByteArray {
        return payload
    }

    companion object

}
