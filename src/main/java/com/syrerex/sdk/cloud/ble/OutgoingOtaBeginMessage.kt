/*
 * Builds the opening OTA chunk: its packet is the key bytes followed directly by the data bytes,
 * with no length or sequence field, and its chunk sequence is fixed at zero.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.toHexString

/***
 * An OTA begin message.
 *
 * @param key the key bytes
 * @param data the data bytes sent after the key
 */
data class OutgoingOtaBeginMessage(
    val key: ByteArray,
    val data: ByteArray
) : OutgoingOtaChunkMessage(commandName = "OutgoingOtaBeginMessage") {
    override val sequence = 0

    /**
     * Compares both arrays by content, because the data-class default would compare them by
     * reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OutgoingOtaBeginMessage

        if (!key.contentEquals(other.key)) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun encode(): ByteArray =
        key + data

    override fun hashCode(): Int {
        var result = key.contentHashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String =
        "OutgoingOtaBeginMessage(key=${key.toHexString(16)}, data=${data.toHexString(16)})"

    companion object
}
