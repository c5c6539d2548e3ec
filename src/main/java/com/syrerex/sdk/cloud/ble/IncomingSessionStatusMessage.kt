/*
 * Decodes a session-status message into a cook status plus lists of probe, timed and timer
 * sessions and burner statuses. `parse` routes by message format version: from ROCKET on, the
 * payload is a TLV structure mapped field by field. Older payloads use a fixed little-endian
 * layout. That layout is read by the companion helpers in the order cook status, probe sessions,
 * timed sessions, timer sessions, all sharing one buffer whose position each read advances. Burner
 * statuses exist only in the TLV path, and the binary path leaves them empty.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.BurnerStatus
import com.syrerex.sdk.cloud.models.CookSessionStatus
import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.TimedSessionStatus
import com.syrerex.sdk.cloud.models.TimerSessionStatus
import com.syrerex.sdk.cloud.models.fromTlv
import com.syrerex.sdk.cloud.models.toBurnerStatus
import com.syrerex.sdk.cloud.models.toProbeSessionStatus
import com.syrerex.sdk.tlvmodels.CookSessionStatusTLV
import com.syrerex.sdk.tlvmodels.parseCookSessionStatus
import com.syrerex.util.readU8
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant

internal data class IncomingSessionStatusMessage(
    val messageReceivedAt: Instant,
    val messageVersion: Int,
    val cookStatus: CookSessionStatus,
    val probeSessions: List<ProbeSessionStatus>,
    val timedSessions: List<TimedSessionStatus>,
    val timerSessions: List<TimerSessionStatus>,
    val burnerStatuses: List<BurnerStatus>,
    val sequence: Long,
) : IncomingResponseMessage("IncomingSessionStatusMessage", messageVersion) {
    /**
     * Exposes the envelope's sequence number captured at construction.
     */
    override val sequenceNumber: Long
        get() = sequence

    /**
     * The defaulted buffer is created once and shared by every parse call below; arguments are
     * evaluated left to right, so the reads follow the wire order.
     */
    private constructor(
        messageReceivedAt: Instant,
        envelope: ApplianceMessageEnvelope,
        buffer: ByteBuffer = ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN),
    ) : this(
        messageReceivedAt = messageReceivedAt,
        messageVersion = envelope.header.messageVersion,
        cookStatus = parseCookStatus(buffer, envelope.header.messageVersion),
        probeSessions = parseProbeSessions(buffer, envelope.header.messageVersion),
        timedSessions = parseTimedSessions(buffer, envelope.header.messageVersion),
        timerSessions = parseTimerSessions(buffer),
        burnerStatuses = emptyList(),
        sequence = envelope.sequenceNumber,
    )

    /**
     * Computing `cookStatus` as a defaulted parameter converts it once before delegating. Absent
     * TLV lists become empty lists, never null.
     */
    private constructor(
        messageReceivedAt: Instant,
        envelope: ApplianceMessageEnvelope,
        tlv: CookSessionStatusTLV,
        cookStatus: CookSessionStatus = tlv.toCookSessionStatus(),
    ) : this(
        messageReceivedAt = messageReceivedAt,
        messageVersion = envelope.header.messageVersion,
        cookStatus = cookStatus,
        probeSessions = tlv.probeSessions?.map { it.toProbeSessionStatus() } ?: listOf(),
        timedSessions = tlv.timedSessions?.map { it.fromTlv() } ?: listOf(),
        timerSessions = tlv.timerSessions?.map { it.fromTlv() } ?: listOf(),
        burnerStatuses = tlv.burnerStatuses?.map { it.toBurnerStatus() } ?: listOf(),
        sequence = envelope.sequenceNumber,
    )

    companion object {
        fun parse(
            messageReceivedAt: Instant,
            envelope: ApplianceMessageEnvelope,
        ) = if (envelope.header.messageVersion >= MessageFormatVersion.ROCKET.value) {
            IncomingSessionStatusMessage(
                messageReceivedAt = messageReceivedAt,
                envelope = envelope,
                tlv = envelope.payload.parseCookSessionStatus(),
            )
        } else {
            IncomingSessionStatusMessage(messageReceivedAt = messageReceivedAt, envelope = envelope)
        }

        internal fun parseCookStatus(
            buffer: ByteBuffer,
            messageVersion: Int,
        ): CookSessionStatus = CookSessionStatus.decode(buffer, messageVersion)

        // Reads a one-byte count and then that many entries. A count of 0 yields an empty list,
        // and a count of 3 decodes three consecutive entries, each advancing the buffer.
        internal fun parseProbeSessions(
            buffer: ByteBuffer,
            msgVersion: Int,
        ) = mutableListOf<ProbeSessionStatus>().apply {
            val count = buffer.readU8().toInt()
            repeat(count) {
                add(ProbeSessionStatus(buffer, msgVersion))
            }
        }

        // Uses the same count-prefixed pattern as the probe sessions, and passes the version
        // through because the entry layout depends on it.
        fun parseTimedSessions(
            buffer: ByteBuffer,
            msgVersion: Int,
        ) = mutableListOf<TimedSessionStatus>().apply {
            val count = buffer.readU8().toInt()
            repeat(count) {
                add(TimedSessionStatus(buffer, msgVersion))
            }
        }

        // Timer entries are decoded without a version, so their layout is the same in every binary
        // format.
        fun parseTimerSessions(
            buffer: ByteBuffer,
        ) = mutableListOf<TimerSessionStatus>().apply {
            val count = buffer.readU8().toInt()
            repeat(count) {
                add(TimerSessionStatus(buffer))
            }
        }
    }
}
