/*
 * Holds a decoded socket message: its type, the length given for it and the raw payload bytes,
 * with equality and hashing based on the payload's contents.
 */
package com.zensaro.sdk.cloud.unix

import com.zensaro.util.toHexString
import java.util.Objects

data class IncomingUnixSocketMessage(
    val type: UnixSocketMessageType,
    val length: Int,
    val value: ByteArray
) : UnixSocketMessage {
    /**
     * A data class compares ByteArray fields by reference, so equals is overridden to compare
     * payload contents; length is checked on its own because it is stored rather than taken from
     * value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IncomingUnixSocketMessage

        if (type != other.type) return false
        if (length != other.length) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode makes equal payloads hash alike, matching equals.
        return Objects.hash(type, length, value.contentHashCode())
    }

    override fun toString(): String {
        // Prints the payload as hex instead of the array's identity string.
        return "IncomingUnixSocketMessage(type=$type, length=$length, value=${value.toHexString()})"
    }
}
