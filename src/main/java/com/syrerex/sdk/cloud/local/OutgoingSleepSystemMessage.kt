/*
 * Encodes a sleep request as a two-byte control message: the type value followed by the delay in
 * seconds.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType

data class OutgoingSleepSystemMessage(
    val delaySeconds: Int,
) {

    /**
     * Example: 300 becomes 255 and -5 becomes 0, while 200 is stored as the signed byte -56 with
     * the same bits as unsigned 200.
     */
    internal fun toMessage() =
        OutgoingUnixSocketMessage(
            UnixSocketMessageType.Control,
            byteArrayOf(
                LocalApplianceControlMessageType.OUTGOING_SLEEP_SYSTEM.value,
                // Delay is clamped to fit a single unsigned byte
                delaySeconds
                    .coerceIn(0, 255)
                    .toByte(),
            ),
        )
}
