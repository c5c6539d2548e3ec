/*
 * Builds a pairing request holding the companion's id, public key and display name. The header is
 * built with two extra flags beyond the usual arguments. The constructor rejects an id that is not
 * 16 bytes or a key that is not 64 bytes, so every payload starts with 80 fixed bytes followed by
 * the encoded name.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslString
import com.syrerex.util.toHexString

class PairingRequestMessage(
    messageVersion: Int,
    val companionId: ByteArray,
    val companionPublicKey: ByteArray,
    val companionDisplayName: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    "PairingRequestMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_PAIRING_REQUEST, sequenceScheme, false, true) {

    /**
     * Size checks run at construction, so a payload with a wrong-sized id or key is never built.
     */
    init {
        if (companionId.size != 16) {
            throw IllegalArgumentException("Companion ID must be 16 bytes: $companionId")
        }
        if (companionPublicKey.size != 64) {
            throw IllegalArgumentException("Companion public key must be 64 bytes: $companionPublicKey")
        }
    }

    override fun payloadBytes(): ByteArray {
        return companionId + companionPublicKey + companionDisplayName.encodeJoslString()
    }

    override fun toString(): String {
        // Masks the public key while showing the id in hex.
        return "PairingRequestMessage(messageVersion=${header.messageVersion}, companionId=${companionId.toHexString()}, companionPublicKey=****, companionDisplayName=$companionDisplayName)"
    }

    companion object
}
