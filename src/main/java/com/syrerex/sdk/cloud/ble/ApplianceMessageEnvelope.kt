/*
 * Wraps an appliance message and its sequence number, splitting raw bytes into a parsed header and
 * the remaining payload, and compares envelopes by payload contents rather than array identity.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readBytes
import com.syrerex.util.toByteBuffer
import java.nio.ByteBuffer

data class ApplianceMessageEnvelope(
    val header: ApplianceHeader,
    val payload: ByteArray,
    override val sequenceNumber: Long,
) : SequencedMessage {

    /**
     * Wraps the bytes in a buffer so the header's reads and the payload read share one position.
     */
    constructor(bytes: ByteArray, sequence: Long) : this(bytes.toByteBuffer(), sequence)

    // Reads the header first, then takes the rest of the buffer as payload
    private constructor(buffer: ByteBuffer, sequence: Long) : this(ApplianceHeader(buffer), buffer.readBytes(), sequence)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplianceMessageEnvelope

        if (header != other.header) return false
        // ByteArray equals compares references, so contentEquals is needed for envelopes with
        // equal bytes to match.
        if (!payload.contentEquals(other.payload)) return false
        if (sequenceNumber != other.sequenceNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + payload.contentHashCode()
        result = 31 * result + sequenceNumber.hashCode()
        return result
    }

    /**
     * Shows only the payload length, such as "(12 bytes)", never its contents.
     */
    override fun toString() = "ApplianceMessageEnvelope(${arrayOf(
        "applianceHeader=$header",
        "sequence=$sequenceNumber",
        "payload=(${payload.size} bytes)").joinToString()})"
}
