package com.zensaro.sdk.cloud.unix

import com.zensaro.util.byteToHex

/**
 *  NOTE! This is what the LHF on the socket looks like: "little-endian"
 *
 *  1 bytes                            2 bytes                                 Arbitrary
 *  +-------------------------------+--------------------------------------+--------------------------------+
 *  | USocketMessageType (1 byte)   | Length of the arbitrary bytes (uint) | Bytes of arbitrary data        |
 *  | type of payload message       | (2 bytes)                            | (contents depend on type)      |
 *  |                               | LHF = least significant byte first   |                                |
 *  +-------------------------------+--------------------------------------+--------------------------------+
 *
 */
sealed class UnixSocketMessageType(val code: Byte) {

    object Control: UnixSocketMessageType(0)
    object Command: UnixSocketMessageType(1)
    object Response: UnixSocketMessageType(2)
    object Status: UnixSocketMessageType(3)
    object Notification: UnixSocketMessageType(4)
    object Hmi: UnixSocketMessageType(5)
    object Log: UnixSocketMessageType(6)

    /**
     * Unknown keeps the raw byte, so an unrecognised type still carries its code into logging and
     * payload parsing.
     */
    class Unknown(byteValue: Byte) : UnixSocketMessageType(byteValue)

    override fun toString(): String {
        val str = when(this) {
            is Unknown -> "UNKNOWN"
            Control -> "CONTROL"
            Command -> "COMMAND"
            Response -> "RESPONSE"
            Status -> "STATUS"
            Notification -> "NOTIFICATION"
            Hmi -> "HMI"
            Log -> "LOG"
        }
        /**
         * The hex code is appended so that Unknown values with different bytes can still be told
         * apart.
         */
        return "$str (0x${byteToHex(this.code)})"
    }
    /**
     * Equality depends on the code alone, so Unknown(1) equals Command.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnixSocketMessageType) return false
        return this.code.toByte() == other.code.toByte()
    }

    override fun hashCode(): Int {
        // The hash uses only the code, matching equals.
        var result = code.toInt()
        return result
    }
}
