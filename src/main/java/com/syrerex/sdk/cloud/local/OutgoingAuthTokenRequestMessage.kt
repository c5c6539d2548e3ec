/*
 * Builds the control-type socket message that requests an auth token; its payload is only the
 * single type byte.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType

object OutgoingAuthTokenRequestMessage {

    internal fun toMessage(): OutgoingUnixSocketMessage =
        OutgoingUnixSocketMessage(
            UnixSocketMessageType.Control,
            byteArrayOf(LocalApplianceControlMessageType.OUTGOING_AUTH_TOKEN_REQUEST.value),
        )
}
