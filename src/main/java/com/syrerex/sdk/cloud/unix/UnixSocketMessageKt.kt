/*
 * Converts between cloud messages and Unix socket types. It wraps an encoded outgoing payload
 * message as a socket frame and maps a received type byte to its message type.
 */
@file:JvmName("UnixSocketMessageKt")

package com.syrerex.sdk.cloud.unix

import com.syrerex.sdk.cloud.ble.OutgoingPayloadMessage

/**
 * The result is always a Command frame, and its length comes from the encoded byte count.
 */
internal fun OutgoingPayloadMessage.toUnixSocketMessage(): OutgoingUnixSocketMessage {
    return OutgoingUnixSocketMessage(
        type = UnixSocketMessageType.Command,
        value = this.encode(),
    )
}

internal fun Byte.toMessageType(): UnixSocketMessageType {
    // The byte is checked against each known code in turn and the first match wins. A byte with no
    // match becomes Unknown, which keeps the raw byte so readMessage can report it in hex.
    return when {
        this == UnixSocketMessageType.Control.code -> UnixSocketMessageType.Control
        this == UnixSocketMessageType.Command.code -> UnixSocketMessageType.Command
        this == UnixSocketMessageType.Response.code -> UnixSocketMessageType.Response
        this == UnixSocketMessageType.Status.code -> UnixSocketMessageType.Status
        this == UnixSocketMessageType.Notification.code -> UnixSocketMessageType.Notification
        this == UnixSocketMessageType.Hmi.code -> UnixSocketMessageType.Hmi
        this == UnixSocketMessageType.Log.code -> UnixSocketMessageType.Log
        else -> UnixSocketMessageType.Unknown(this)
    }
}
