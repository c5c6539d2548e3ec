/*
 * Decodes a cook-status message from an appliance into a value holding one cook status, three
 * lists of session statuses and the envelope's sequence number. The public constructor wraps the
 * payload in a ByteBuffer, and the private constructor passes it through four companion readers.
 * Each reader advances the buffer's position, so the argument order is also the order of the bytes
 * on the wire. Only the cook section changes with the header version. Each session list starts
 * with a one-byte unsigned count.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.ApplianceController
import com.zensaro.sdk.cloud.models.Temperature
import com.zensaro.sdk.cloud.models.saber.CookSessionStatus
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatus
import com.zensaro.sdk.cloud.models.saber.TimedSessionStatus
import com.zensaro.sdk.cloud.models.saber.TimerSessionStatus
import com.zensaro.sdk.cloud.util.readU8
import com.zensaro.sdk.cloud.util.readUuid
import com.zensaro.sdk.cloud.util.toBuffer
import com.zensaro.sdk.cloud.util.u32
import java.nio.ByteBuffer

internal data class IncomingCookStatusMessage(
    val cookStatus: CookSessionStatus,
    val probeSessions: List<ProbeSessionStatus>,
    val timedSessions: List<TimedSessionStatus>,
    val timerSessions: List<TimerSessionStatus>,
    override val sequence: Long
): IncomingSequencedMessage() {

    /**
     * The sequence is taken from the envelope unchanged, and the header version decides whether
     * the cook section carries a mode byte.
     */
    constructor(envelope: ApplianceMessageEnvelope): this(
        envelope.payload.toBuffer(),
        envelope.sequence,
        envelope.header.version
    )

    // The payload sections are read from one shared buffer, in the order they are stored
    private constructor(buffer: ByteBuffer, sequence: Long, version: Int): this(
        readCookSessionStatus(buffer, version),
        readProbeSessions(buffer),
        readTimedSessions(buffer),
        readTimerSessions(buffer),
        sequence
    )

    private companion object {
        fun readCookSessionStatus(buffer: ByteBuffer, version: Int): CookSessionStatus {
            var temp: Temperature? = null
            var set: Temperature? = null
            var mode: ApplianceController.CookMode? = null

            // A raw value of Short.MIN_VALUE (-32768) means no reading, so temp stays null instead
            // of becoming a Temperature.
            val ambientGet = buffer.short
            if (ambientGet != Short.MIN_VALUE) {
                temp = Temperature.fromValue(ambientGet)
            }
            val setGet = buffer.short
            if (setGet != Short.MIN_VALUE) {
                set = Temperature.fromValue(setGet)
            }
            // Older formats have no mode byte, so mode stays null and the probe count is read one
            // byte earlier.
            if (version >= CookSessionStatus.MESSAGE_FORMAT_MODE_ADDED) {
                val modeGet = buffer.get()
                // A byte that matches no CookMode value gives a null mode rather than an
                // exception.
                mode = ApplianceController.CookMode.values().firstOrNull { it.value == modeGet.toInt() }
            }
            return CookSessionStatus(temp, set, mode)
        }

        fun readProbeSessions(buffer: ByteBuffer): List<ProbeSessionStatus> {
            val probeSessions = mutableListOf<ProbeSessionStatus>()
            // The count is one unsigned byte, so 0 to 255 entries; with zero, the loop reads
            // nothing and the list is empty.
            val count = buffer.readU8().toInt()
            for (n in 0 until count) {
                // Each ProbeSessionStatus is built from the shared buffer, so its constructor
                // consumes that entry's bytes before the next entry is read.
                probeSessions.add(ProbeSessionStatus(buffer))
            }
            return probeSessions
        }

        fun readTimedSessions(buffer: ByteBuffer): List<TimedSessionStatus> {
            val timedSessions = mutableListOf<TimedSessionStatus>()
            val count = buffer.readU8().toInt()
            for (n in 0 until count) {
                // The fields of each timed entry are read in a fixed order with no length prefix,
                // so reordering or dropping any read misaligns every later field and section.
                val sessionID = buffer.readU8().toInt()
                val stepID = buffer.get()
                val userID = buffer.readUuid()
                val state = buffer.get()

                val timeElapsedSeconds = buffer.u32
                val timeRemainingSeconds = buffer.u32
                val timeTotalSeconds = buffer.u32

                val progressSeconds = buffer.u32
                val transitionTimeSeconds = buffer.u32
                val stepCount = buffer.get()

                // The value is read as an unsigned byte and turned back into a Byte for
                // SessionState.fromValue.
                val sessionState = ApplianceController.SessionState.fromValue(buffer.readU8().toByte())

                timedSessions.add(TimedSessionStatus(
                    sessionID,
                    stepID,
                    userID,
                    state,
                    timeElapsedSeconds,
                    timeRemainingSeconds,
                    timeTotalSeconds,
                    progressSeconds,
                    transitionTimeSeconds,
                    stepCount,
                    sessionState
                ))
            }
            return timedSessions
        }

        fun readTimerSessions(buffer: ByteBuffer): List<TimerSessionStatus> {
            val timerSessions = mutableListOf<TimerSessionStatus>()
            val count = buffer.readU8().toInt()
            // The timer list is the last section, so any bytes after it stay unread.
            for (t in 0 until count) {
                timerSessions.add(TimerSessionStatus(buffer))
            }
            return timerSessions
        }
    }
}
