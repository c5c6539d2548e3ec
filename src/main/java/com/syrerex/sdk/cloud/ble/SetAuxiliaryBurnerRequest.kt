/*
 * Builds the unencrypted outgoing command that sets auxiliary burner behavior for one burner
 * request. It reuses the burner encoder from SetCookModeMessage's companion and wraps the result
 * in a single tag-length-value entry with tag 1.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.BurnerRequest

class SetAuxiliaryBurnerRequest(
    private val messageVersion: Int,
    val burnerRequest: BurnerRequest,
    val isIgnitionRequest: Boolean,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    commandName = "SetAuxiliaryBurnerRequest",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR,
    sequenceScheme = sequenceScheme,
    requiresEncryption = false
) {
    companion object {}

    override fun payloadBytes(): ByteArray {
        // with() brings the companion's extension into scope. The encoder yields 12 bytes, so the
        // payload here is 1, 12, then those 12 bytes: 14 in all.
        val encoded = with(SetCookModeMessage) { burnerRequest.encodeBurnerRequest() }
        // tag 01, length, value
        return byteArrayOf(1, encoded.size.toByte()) + encoded + byteArrayOf()
    }

    override fun toString() =
        "SetAuxiliaryBurnerRequest(" +
                "burnerRequest=$burnerRequest, " +
                "isIgnitionRequest=$isIgnitionRequest)"
}
