/*
 * Builds the control message that answers a pairing confirmation request: the response code, the
 * byte 1, and a flag byte.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.local.LocalApplianceControlMessageType.OUTGOING_PAIRING_CONFIRMATION_RESPONSE
import com.zensaro.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessageType

data class OutgoingPairingConfirmationMessage(
        val confirmed: Boolean
) {
    fun toMessage(): OutgoingUnixSocketMessage {
        // The flag byte is inverted: 1 xor 1 sends 0 when confirmed, and 1 xor 0 sends 1 when
        // declined.
        return OutgoingUnixSocketMessage(
                type = UnixSocketMessageType.Control,
                content = byteArrayOf(
                        OUTGOING_PAIRING_CONFIRMATION_RESPONSE.value,
                        1,
                        (1 xor if (confirmed) 1 else 0).toByte()
                )
        )
    }
}
