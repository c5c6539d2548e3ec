/*
 * Lists the one-byte type codes that lead each socket frame, and Unknown holds any code outside
 * the listed set. Equality and hashing look only at the byte. toString joins a readable name to
 * that byte written in hex.
 */
package com.syrerex.sdk.cloud.unix

import com.syrerex.util.toHex

internal sealed class UnixSocketMessageType(val code: Byte) {

    class Unknown(code: Byte) : UnixSocketMessageType(code)

    object Control : UnixSocketMessageType(0x00)

    object Command : UnixSocketMessageType(0x01)

    object Response : UnixSocketMessageType(0x02)

    object Status : UnixSocketMessageType(0x03)

    object Notification : UnixSocketMessageType(0x04)

    object Hmi : UnixSocketMessageType(0x05)
    object Log : UnixSocketMessageType(0x06)

    /**
     * Only code is compared, so an Unknown built with 0x01 equals Command and has the same hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnixSocketMessageType) return false
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.toInt()
    }

    override fun toString(): String {
        val name = when (this) {
            is Unknown -> "UNKNOWN"
            Control -> "CONTROL"
            Command -> "COMMAND"
            Response -> "RESPONSE"
            Status -> "STATUS"
            Notification -> "NOTIFICATION"
            Hmi -> "HMI"
            Log -> "LOG"
        }
        return "$name (0x${code.toHex()})"
    }
}
