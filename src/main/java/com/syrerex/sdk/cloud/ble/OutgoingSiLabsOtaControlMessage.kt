/*
 * Encodes an OTA control message as one command byte followed by the optional data bytes, or by
 * nothing when data is null. The sequence is fixed at 0.
 */
package com.syrerex.sdk.cloud.ble

data class OutgoingSiLabsOtaControlMessage(
    val command: Byte,
    private val data: ByteArray? = null,
) : OutgoingOtaChunkMessage("OutgoingSiLabsOtaControlMessage") {

    override val sequence: Int
        get() = 0

    /**
     * Each flag compares the command as a signed int, so it holds only for the exact byte values
     * 2, 0 and 3.
     */
    val isCommandTwo = command.toInt() == 2
    val isCommandZero = command.toInt() == 0
    val isCommandThree = command.toInt() == 3

    override fun encode(): ByteArray {
        return byteArrayOf(command) + (data ?: byteArrayOf())
    }

    // Only the command byte takes part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OutgoingSiLabsOtaControlMessage
        return command == other.command
    }

    /**
     * Hashes only the command, matching equals, so two messages that differ only in data share a
     * hash.
     */
    override fun hashCode(): Int {
        return command.toInt()
    }

    override fun toString(): String {
        return "OutgoingSiLabsOtaControlMessage(command=$command)"
    }

    companion object
}
