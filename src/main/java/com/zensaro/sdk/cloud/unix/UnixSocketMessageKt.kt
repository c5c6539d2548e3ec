/*
 * Converts socket message types to and from other forms: it wraps an outgoing payload message as a
 * Command frame and maps a raw type byte back to its message type.
 */
@file:JvmName("UnixSocketMessageKt")

package com.zensaro.sdk.cloud.unix

import com.zensaro.sdk.cloud.ble.OutgoingPayloadMessage

fun OutgoingPayloadMessage.toOutgoingMessage(): OutgoingUnixSocketMessage {
    // The value comes from encodePayload, and the type is always Command whatever the payload
    // holds.
    return OutgoingUnixSocketMessage(
        type = UnixSocketMessageType.Command,
        value = encodePayload()
    )
}

/**
 * Checks the byte against each known type's code in turn; any other byte becomes Unknown carrying
 * that byte, which readMessage then rejects.
 */
fun Byte.fromByte() = when (this) {
    UnixSocketMessageType.Control.code -> UnixSocketMessageType.Control
    UnixSocketMessageType.Command.code -> UnixSocketMessageType.Command
    UnixSocketMessageType.Response.code -> UnixSocketMessageType.Response
    UnixSocketMessageType.Status.code -> UnixSocketMessageType.Status
    UnixSocketMessageType.Notification.code -> UnixSocketMessageType.Notification
    UnixSocketMessageType.Hmi.code -> UnixSocketMessageType.Hmi
    UnixSocketMessageType.Log.code -> UnixSocketMessageType.Log
    else -> UnixSocketMessageType.Unknown(this)
}
