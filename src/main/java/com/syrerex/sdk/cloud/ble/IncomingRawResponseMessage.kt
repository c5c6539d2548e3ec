/*
 * Holds an unparsed byte payload with a sequence number and carries no message version.
 */
package com.syrerex.sdk.cloud.ble

import java.util.Arrays

internal data class IncomingRawResponseMessage(
    val bytes: ByteArray,
    val sequence: Long,
) : IncomingBleMessage("IncomingRawResponseMessage") {

    /**
     * Compares the array contents rather than array references, and hashCode hashes the contents
     * the same way, so equal messages also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (IncomingRawResponseMessage::class.java != other?.javaClass) return false
        other as IncomingRawResponseMessage
        if (!Arrays.equals(bytes, other.bytes)) return false
        return sequence == other.sequence
    }

    override fun hashCode(): Int = Arrays.hashCode(bytes) * 31 + sequence.hashCode()

    // Only the length of the payload is printed, not its content.
    override fun toString(): String =
        "IncomingRawResponseMessage(" +
            listOf("sequence=$sequence", "bytes=(${bytes.size} bytes)").joinToString() +
            ")"

    companion object
}
