/*
 * Builds the fixed control message that wakes the appliance system: a two-byte payload holding the
 * awaken code followed by 0. It keeps no state, so one shared object serves every caller.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.local.LocalApplianceControlMessageType.OUTGOING_AWAKEN_SYSTEM
import com.zensaro.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessageType

object OutgoingAwakenSystemMessage {
    fun toMessage(): OutgoingUnixSocketMessage {
        return OutgoingUnixSocketMessage(
                type = UnixSocketMessageType.Control,
                content = byteArrayOf(
                        OUTGOING_AWAKEN_SYSTEM.value,
                        0
                )
        )
    }
}
