/*
 * Builds and parses the binary envelope exchanged with the server: a routing header followed by
 * raw payload bytes. Parsing wraps the array in a ByteBuffer, lets RoutingHeader read its fields
 * from that shared buffer, and then takes whatever is left as the payload. create encodes an
 * outgoing appliance message, puts a transport header sized to the encoded bytes in front of the
 * payload, and returns that header along with the envelope. Equality and hashing compare the
 * payload by content.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.ble.OutgoingApplianceMessage
import com.zensaro.sdk.cloud.ble.TransportHeader
import com.zensaro.util.hexToBytes
import com.zensaro.util.readRemainingBytes
import com.zensaro.util.toByteBuffer
import java.nio.ByteBuffer

internal data class ServerMessageEnvelope(
    val routingHeader: RoutingHeader,
    val payload: ByteArray
) {
    constructor(data: ByteArray) : this(data.toByteBuffer())
    /**
     * Order matters here: named arguments are evaluated in the order written, so the header reads
     * from the buffer's position first and the payload gets only the bytes that remain.
     */
    private constructor(buffer: ByteBuffer) : this(
        routingHeader = RoutingHeader(buffer),
        payload = buffer.readRemainingBytes()
    )

    fun serialize(): ByteArray = routingHeader.toBytes() + payload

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
            val protoBytes = message.encodePayload()
            val txHeader = TransportHeader(
                sequence = message.sequence,
                length = protoBytes.size
            )

            return txHeader to ServerMessageEnvelope(
                RoutingHeader(
                    version = version,
                    sourceType = RoutingHeader.SourceType.COMPANION,
                    sourceId = sourceId.hexToBytes(),
                    publishType = RoutingHeader.PublishType.TARGETED,
                    targetId = targetId),
                payload = txHeader.toBytes() + protoBytes
            )
        }
    }
}
