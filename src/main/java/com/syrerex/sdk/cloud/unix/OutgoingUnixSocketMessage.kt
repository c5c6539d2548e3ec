/*
 * A frame to be sent over the Unix socket. Its length always comes from the payload size, and
 * serialize lays the frame out as one type byte, two length bytes, then the payload.
 */
package com.syrerex.sdk.cloud.unix

import com.syrerex.util.toHexString
import com.syrerex.util.shortToBytes
import java.nio.ByteBuffer
import java.util.Objects

internal data class OutgoingUnixSocketMessage(
    /* uint8 */
    val type: UnixSocketMessageType,

    /* uint8[] */
    val value: ByteArray,
) : UnixSocketMessage {
    /* uInt16 */
    val length: Int = value.size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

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
        val typeString = type
        val lengthString = length
        val valueString = value.toHexString()
        return "OutgoingUnixSocketMessage(" +
                "type=$typeString, " +
                "length=$lengthString, " +
                "value=$valueString" +
                ")"
    }

    fun serialize(): ByteArray {
        // The three extra bytes are the type and the two length bytes. For example, a 5-byte
        // payload gives an 8-byte buffer: type at index 0, length at indexes 1 to 2, payload at
        // indexes 3 to 7.
        val bufferLength = length + 3
        val buffer = ByteBuffer.allocate(bufferLength)
        buffer.put(type.code)
        // The length goes out as 16 bits; toShort keeps only the low 16 bits of a larger size.
        buffer.put(length.toShort().shortToBytes())
        buffer.put(value)
        // The buffer was sized to fit exactly, so the whole backing array is the finished frame.
        return buffer.array()
    }
}
