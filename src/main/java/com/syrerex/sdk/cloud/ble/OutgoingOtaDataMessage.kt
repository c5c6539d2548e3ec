/*
 * Builds one numbered OTA data chunk, encoded as the sequence in little-endian bytes, then the
 * data length as two bytes, then the data itself.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.toHexString
import com.syrerex.util.intToLittleEndianBytes
import com.syrerex.util.intToU16Bytes

/***
 * An OTA data message.
 *
 * @param sequence the chunk sequence number.
 * @param data the chunk of data.
 */
data class OutgoingOtaDataMessage(
    override val sequence: Int,
    val data: ByteArray,
): OutgoingOtaChunkMessage("OutgoingOtaDataMessage") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OutgoingOtaDataMessage

        if (sequence != other.sequence) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * For sequence 1 and three data bytes, the packet holds the sequence bytes, then the length 3
     * as two bytes, then those three bytes.
     */
    override fun encode(): ByteArray =
        sequence.intToLittleEndianBytes() + data.size.intToU16Bytes() + data

    /**
     * Hashes the sequence and the data content, so it agrees with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = sequence
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String =
        "OutgoingOtaDataMessage(sequence=$sequence, data=${data.toHexString(16)})"

    companion object
}
