/*
 * A frame received over the Unix socket, made up of a one-byte type, a declared 16-bit length and
 * the payload bytes. Equality, hashing and the string form are written by hand because a data
 * class compares arrays by reference.
 */
package com.syrerex.sdk.cloud.unix

import com.syrerex.util.toHexString
import java.util.Objects

internal data class IncomingUnixSocketMessage(
    /* uint8 */
    val type: UnixSocketMessageType,

    /* uInt16 */
    val length: Int,

    /* uint8[] */
    val value: ByteArray,
) : UnixSocketMessage {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IncomingUnixSocketMessage
        if (type != other.type) return false
        // The length is stored as given, not taken from value.size, so two messages with the same
        // payload but different declared lengths are not equal.
        if (length != other.length) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing the array's content keeps hashCode consistent with the contentEquals check in
        // equals.
        return Objects.hash(type, length, value.contentHashCode())
    }

    override fun toString(): String {
        val typeString = type
        val lengthString = length
        // The payload is printed as hex instead of as an array reference.
        val valueString = value.toHexString()
        return "IncomingUnixSocketMessage(" +
                "type=$typeString, " +
                "length=$lengthString, " +
                "value=$valueString" +
                ")"
    }
}
