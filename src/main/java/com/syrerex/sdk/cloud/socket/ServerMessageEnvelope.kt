/*
 * Wraps a routing header together with the bytes after it. It can parse itself from a raw byte
 * array and flattens back with toBytes. create builds an outbound envelope from the companion
 * side: it encodes an appliance message, prefixes a transport header carrying the message's
 * sequence and encoded length, and addresses the result to the given target. The transport header
 * is also returned alongside the envelope.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.sdk.cloud.ble.OutgoingApplianceMessage
import com.syrerex.sdk.cloud.ble.TransportHeader
import com.syrerex.util.hexToBytes
import com.syrerex.util.readBytes
import com.syrerex.util.toByteBuffer
import java.nio.ByteBuffer

/**
 * A routing header followed by the raw payload bytes.
 */
data class ServerMessageEnvelope(
    val routingHeader: RoutingHeader,
    val payload: ByteArray
) {

    constructor(data: ByteArray) : this(data.toByteBuffer())

    /**
     * RoutingHeader(buf) runs first and advances the shared buffer, so the payload read starts
     * right after the header.
     */
    private constructor(buf: ByteBuffer) : this(RoutingHeader(buf), buf.readBytes())

    fun toBytes(): ByteArray = routingHeader.toBytes() + payload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ServerMessageEnvelope

        if (routingHeader != other.routingHeader) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = routingHeader.hashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }

    companion object {
        fun create(
            version: Int = 1,
            targetId: ByteArray,
            sourceId: String,
            message: OutgoingApplianceMessage
        ): Pair<TransportHeader, ServerMessageEnvelope> {

            val encodedApplianceMessage = message.encode()
            // The recorded size is the encoded message length only, without the transport header's
            // own bytes.
            val transportHeader = TransportHeader(message.sequence, encodedApplianceMessage.size)

            return transportHeader to ServerMessageEnvelope(
                RoutingHeader(
                    version,
                    RoutingHeader.SourceType.COMPANION,
                    sourceId.hexToBytes(),
                    RoutingHeader.PublishType.TARGETED,
                    targetId,
                ), (transportHeader.toBytes() + encodedApplianceMessage)
            )
        }
    }
}
