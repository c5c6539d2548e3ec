package com.zensaro.sdk.cloud.ble

import com.zensaro.util.encodeLengthPrefixedString
import com.zensaro.util.toDisplayString

/**
 * A message sent to an appliance to request pairing
 * with this companion device.
 *
 * @property companionId 16-byte identifier of the
 *           companion device.
 * @property companionPublicKey 64-byte public key of
 *           the companion device.
 * @property companionDisplayName Display name of the
 *           companion device.
 */
class PairingRequestMessage(
    messageVersion: Int,
    val companionId : ByteArray,
    val companionPublicKey: ByteArray,
    val companionDisplayName: String,
    sequenceScheme: SequenceScheme = SequenceScheme.Default
) :
    OutgoingApplianceMessage(
        "PairingRequestMessage",
        messageVersion,
        ApplianceHeader.Type.OutgoingType.OUTGOING_PAIRING_REQUEST,
        sequenceScheme,
        false,
        true
    ) {

    init {
        if (companionId.size != 16) {
            throw IllegalArgumentException("Companion ID must be 16 bytes: $companionId")
        }
        if (companionPublicKey.size != 64) {
            throw IllegalArgumentException("Companion public key must be 64 bytes: $companionPublicKey")
        }
    }

    override fun encodeBody(): ByteArray {
        return companionId +
            companionPublicKey +
            companionDisplayName.encodeLengthPrefixedString()
    }

    override fun toString() : String {
        return "PairingRequestMessage(messageVersion=${header.messageVersion}, companionId=${companionId.toDisplayString()}, companionPublicKey=${companionPublicKey.toDisplayString()}, companionDisplayName=$companionDisplayName)"
    }

    companion object

}
