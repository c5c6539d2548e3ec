/*
 * Builds the control message that puts the appliance to sleep after a delay: the sleep code plus
 * one delay byte.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.local.LocalApplianceControlMessageType.OUTGOING_SLEEP_SYSTEM
import com.zensaro.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessageType

data class OutgoingSleepSystemMessage(
        val delaySeconds: Int
) {
    fun toMessage(): OutgoingUnixSocketMessage {
        // The delay is clamped to 0..255 to fit one unsigned byte, so 300 becomes 255 (sent as -1)
        // and -5 becomes 0.
        return OutgoingUnixSocketMessage(
                type = UnixSocketMessageType.Control,
                content = byteArrayOf(
                        OUTGOING_SLEEP_SYSTEM.value,
                        delaySeconds.coerceIn(0, 255).toByte()
                )
        )
    }
}
