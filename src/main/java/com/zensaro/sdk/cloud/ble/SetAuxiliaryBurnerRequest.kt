/*
 * Builds an outgoing appliance message that sets one auxiliary burner's behaviour and whether to
 * ignite it, sent with no acknowledgement required, reusing the burner encoding from
 * SetCookModeMessage.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.BurnerRequest

class SetAuxiliaryBurnerRequest(
    private val messageVersion: Int,
    val burnerRequest: BurnerRequest,
    val isIgnitionRequest: Boolean,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    name = "SetAuxiliaryBurnerRequest",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR,
    sequenceScheme = sequenceScheme,
    requiresAck = false
) {
    /**
     * The body has two tag/length/value fields. Tag 0x01 wraps the 12-byte serialized burner
     * request. Tag 0x02 holds one byte: 0x01 to ignite, otherwise 0x00. That makes 2 + 12 + 3 = 17
     * bytes.
     */
    override fun encodeBody(): ByteArray =
        SetCookModeMessage.serialize(burnerRequest).let { burnerRequest ->
            byteArrayOf(0x01, burnerRequest.size.toByte()) + burnerRequest
        } + byteArrayOf(0x02, 0x01, if (isIgnitionRequest) 0x01 else 0x00)

    override fun toString() = "SetAuxiliaryBurnerRequest(" +
            "burnerRequest=$burnerRequest, " +
            "isIgnitionRequest=$isIgnitionRequest" +
            ")"

    companion object
}
