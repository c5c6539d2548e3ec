/*
 * Encodes the user's answer to a pairing confirmation as a three-byte control message.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType

data class OutgoingPairingConfirmationMessage(
    val confirmed: Boolean,
) {
    /**
     * Bytes are the type value, a fixed 1, then the answer, where confirmed maps to 0 and declined
     * to 1, so true gives [type, 1, 0].
     */
    internal fun toMessage() =
        OutgoingUnixSocketMessage(
            UnixSocketMessageType.Control,
            byteArrayOf(
                LocalApplianceControlMessageType.OUTGOING_PAIRING_CONFIRMATION_RESPONSE.value,
                1,
                if (confirmed) 0.toByte() else 1.toByte(),
            ),
        )
}
