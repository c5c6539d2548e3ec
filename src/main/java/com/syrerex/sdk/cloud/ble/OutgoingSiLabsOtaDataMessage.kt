/*
 * Wraps one OTA chunk and its chunk sequence. encode sends the bytes as given, with no framing
 * added.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.toHexString

data class OutgoingSiLabsOtaDataMessage(
    private val chunkSequence: Int,
    private val data: ByteArray,
) : OutgoingOtaChunkMessage("OutgoingSiLabsOtaDataMessage") {

    override val sequence: Int
        get() = chunkSequence

    override fun encode(): ByteArray {
        // Returns the stored array itself, so a caller that changes the result also changes this
        // message.
        return data
    }

    /**
     * Compares array contents, because a data class's generated equals would compare ByteArray
     * references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OutgoingSiLabsOtaDataMessage
        if (sequence != other.sequence) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines sequence and content hash, consistent with equals.
        return sequence * 31 + data.contentHashCode()
    }

    override fun toString(): String {
        return "OutgoingSiLabsOtaDataMessage(sequence=$sequence, size:${data.size} data=${data.toHexString(16)})"
    }

    companion object
}
