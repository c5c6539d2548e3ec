package com.zensaro.sdk.cloud.ble

import com.zensaro.model.BurnerStatus
import com.zensaro.sdk.cloud.models.saber.CookSessionStatus
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatus
import com.zensaro.sdk.cloud.models.saber.TimedSessionStatus
import com.zensaro.sdk.cloud.models.saber.TimerSessionStatus
import com.zensaro.util.readU8
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant

/**
 * The incoming message from the appliance that contains the status of a cooking session.
 *
 * @property messageReceivedAt The time when the message was received.
 * @property cookStatus The main cooking session information.
 * @property probeSessions The probe sessions.
 * @property timedSessions The timed cooks.
 * @property timerSessions The timers.
 * @property burnerStatuses The states of the burners on the appliance.
 * @property sequence The sequence number of this message.
 */
data class IncomingSessionStatusMessage(
    val messageReceivedAt: Instant,
    val cookStatus: CookSessionStatus,
    val probeSessions: List<ProbeSessionStatus>,
    val timedSessions: List<TimedSessionStatus>,
    val timerSessions: List<TimerSessionStatus>,
    val burnerStatuses: List<BurnerStatus>,
    val sequence: Long
) : IncomingSequencedMessage("IncomingSessionStatusMessage") {
  /**
   * Missing TLV sections become empty lists, and the cook status is converted once through the
   * default argument.
   */
  private constructor(
      messageReceivedAt: Instant,
      envelope: ApplianceMessageEnvelope,
      tlv: CookSessionStatusTLV,
      status: CookSessionStatus = tlv.toCookSessionStatus()
  ) : this(
      messageReceivedAt,
      status,
      tlv.probeSessions?.map { it.toProbeSessionStatus() } ?: emptyList(),
      tlv.timedSessions?.map { it.toTimedSessionStatus() } ?: emptyList(),
      tlv.timerSessions?.map { it.toTimerSessionStatus() } ?: emptyList(),
      tlv.burnerStatuses?.map { it.toBurnerStatus() } ?: emptyList(),
      envelope.sequenceNumber)

  /**
   * Arguments run left to right over one shared buffer, so the reads follow payload order: cook
   * status, probes, timed cooks, then timers. This layout carries no burner statuses, so that list
   * is always empty.
   */
  private constructor(
      messageReceivedAt: Instant,
      envelope: ApplianceMessageEnvelope,
      buffer: ByteBuffer =
          ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN),
  ) : this(
      messageReceivedAt,
      readCookStatus(buffer, envelope.applianceHeader.messageVersion),
      readProbeSessions(buffer, envelope.applianceHeader.messageVersion),
      readTimedSessions(buffer, envelope.applianceHeader.messageVersion),
      readTimerSessions(buffer),
      emptyList(),
      envelope.sequenceNumber)

  override val sequenceNumber: Long
    get() = sequence

  companion object {
    fun fromEnvelope(
        messageReceivedAt: Instant,
        envelope: ApplianceMessageEnvelope
    ): IncomingSessionStatusMessage {
      // Versions at or above ROCKET carry a TLV payload. Lower versions use the sequential layout
      // read by the other constructor.
      return if (envelope.applianceHeader.messageVersion >= MessageFormatVersion.ROCKET.version) {
        IncomingSessionStatusMessage(
            messageReceivedAt,
            envelope,
            toCookSessionStatusTLV(envelope.payload))
      } else {
        // Older message versions are parsed field by field from the raw payload.
        IncomingSessionStatusMessage(messageReceivedAt, envelope)
      }
    }

    /**
     * Reads the current cook status from the given [ByteBuffer]
     *
     * @param buffer The [ByteBuffer] to read from.
     * @param messageVersion The current version of the message being parsed.
     * @return The parsed [CookSessionStatus].
     */
    fun readCookStatus(buffer: ByteBuffer, messageVersion: Int): CookSessionStatus {
      return CookSessionStatus(buffer, messageVersion)
    }

    /**
     * Reads probe sessions from the given [ByteBuffer].
     *
     * @param buffer The [ByteBuffer] to read from.
     * @param msgVersion The current version of the message being parsed.
     * @return The list of parsed [ProbeSessionStatus]
     */
    fun readProbeSessions(buffer: ByteBuffer, msgVersion: Int): List<ProbeSessionStatus> {
      val sessions = mutableListOf<ProbeSessionStatus>()
      // A count prefix comes before the entries. A count of zero gives an empty list. Each entry
      // read advances the buffer for the next one.
      val count = buffer.readU8().toInt()
      for (i in 0 until count) {
        sessions.add(ProbeSessionStatus(buffer, msgVersion))
      }
      return sessions
    }

    /**
     * Reads timed sessions from the given [ByteBuffer].
     *
     * @param buffer The [ByteBuffer] to read from.
     * @param msgVersion The current version of the message being parsed.
     * @return The list of parsed [TimedSessionStatus]
     */
    fun readTimedSessions(buffer: ByteBuffer, msgVersion: Int): List<TimedSessionStatus> {
      val sessions = mutableListOf<TimedSessionStatus>()
      val count = buffer.readU8().toInt()
      for (i in 0 until count) {
        sessions.add(TimedSessionStatus(buffer, msgVersion))
      }
      return sessions
    }

    /**
     * Reads timer sessions from the given [ByteBuffer].
     *
     * @param buffer The [ByteBuffer] to read from.
     * @return The list of parsed [TimerSessionStatus]
     */
    fun readTimerSessions(buffer: ByteBuffer): List<TimerSessionStatus> {
      val sessions = mutableListOf<TimerSessionStatus>()
      // Unlike the other sections, timer entries are read without the message version.
      val count = buffer.readU8().toInt()
      for (i in 0 until count) {
        sessions.add(TimerSessionStatus(buffer))
      }
      return sessions
    }
  }
}
