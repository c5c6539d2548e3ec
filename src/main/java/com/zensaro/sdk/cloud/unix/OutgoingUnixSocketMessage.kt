/*
 * Describes a message to send over the socket and serializes it as a frame: one type byte, then
 * the payload length, then the payload bytes.
 */
package com.zensaro.sdk.cloud.unix

import com.zensaro.util.intToShortBytes
import com.zensaro.util.toHexString
import java.nio.ByteBuffer
import java.util.Objects

data class OutgoingUnixSocketMessage(
    val type: UnixSocketMessageType,
    val value: ByteArray
) : UnixSocketMessage {
    /**
     * Always equals value.size because it is computed from the payload.
     */
    val length = value.size

    /**
     * The buffer holds the payload plus 3 bytes, one for type.code and two for the length; a
     * 5-byte payload gives an 8-byte frame. The order of the puts is the byte order of the frame.
     */
    fun toByteArray() = ByteBuffer.allocate(length + 3).apply {
        put(type.code)
        // toUShort keeps the low 16 bits of the size, so a 65536-byte payload would be written
        // with length 0.
        put(length.toUShort().intToShortBytes())
        put(value)
    }.array()

    /**
     * Payload is compared by content; length comes from value, so its check adds no new case.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as OutgoingUnixSocketMessage

        if (type != other.type) return false
        if (!value.contentEquals(other.value)) return false
        if (length != other.length) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(type, length, value.contentHashCode())
    }

    override fun toString(): String {
        return "OutgoingUnixSocketMessage(type=$type, length=$length, value=${value.toHexString()})"
    }
}
