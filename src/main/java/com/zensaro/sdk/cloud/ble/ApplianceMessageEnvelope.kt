/*
 * Splits a raw BLE message into its two-byte ApplianceHeader and the payload that follows, and
 * keeps the caller's sequence number. equals, hashCode and toString are written out so that the
 * ByteArray payload is compared, hashed and printed by content.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.formatBytes
import com.zensaro.util.readRemainingBytes
import com.zensaro.util.toByteBuffer
import java.nio.ByteBuffer

/**
 * Holds the outer header information and the payload of a message,
 * along with its sequence number.
 */
data class ApplianceMessageEnvelope(
    val applianceHeader: ApplianceHeader,
    val payload: ByteArray,
    override val sequence: Long
): SequencedMessage {
    constructor(bytes: ByteArray, sequence: Long): this(bytes.toByteBuffer(), sequence)
    /**
     * The header is read first, which moves the buffer past its two bytes before
     * readRemainingBytes takes the rest. For example, bytes [1, -128, 5, 6] give version 1,
     * INCOMING_STATUS and payload [5, 6].
     */
    private constructor(buffer: ByteBuffer, sequence: Long): this(
        applianceHeader = ApplianceHeader(buffer),
        payload = buffer.readRemainingBytes(),
        sequence = sequence
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplianceMessageEnvelope

        if (applianceHeader != other.applianceHeader) return false
        if (!payload.contentEquals(other.payload)) return false
        if (sequence != other.sequence) return false

        return true
    }

    /**
     * Uses the same three fields that equals compares, with a content hash for the payload, so
     * equal envelopes hash alike.
     */
    override fun hashCode(): Int {
        var result = applianceHeader.hashCode()
        result = 31 * result + payload.contentHashCode()
        result = 31 * result + sequence.hashCode()
        return result
    }

    override fun toString(): String {
        val payloadString = payload.formatBytes()
        return "ApplianceMessageEnvelope(applianceHeader=$applianceHeader, sequence=$sequence, payload=$payloadString)"
    }
}
