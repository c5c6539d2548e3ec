/*
 * Decodes a timer status record from a byte layout: unsigned slot byte, signed timer byte, two
 * unsigned 32-bit millisecond counts and a state byte. The record's duration is derived as the sum
 * of remaining and elapsed time. A buffer-decoded instance leaves startedTimeSinceBoot null.
 * buildCookSessionId maps the slot to a TimerTarget, or gives null when the slot has none.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.model.SaberCookSessionId
import com.syrerex.model.SessionState
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.zensaro.util.readU32
import com.zensaro.util.readU8
import com.syrerex.util.readUByte
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

data class TimerSessionStatus(
    val slotIndex: Int,
    val timerId: Int,
    val timeRemaining: Long,
    val timeElapsed: Long,
    val state: SessionState,
    /** Total duration; the buffer constructors compute it as [timeRemaining] + [timeElapsed] */
    val duration: Duration,
    /** Optional value to help resolve absolute timestamps if supported */
    val startedTimeSinceBoot: Duration? = null,
) {
    /**
     * A raw array is always read little-endian. The ByteBuffer constructor keeps whatever order
     * the caller set.
     */
    constructor(data: ByteArray) : this(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN))
    /**
     * Fields are read in order and advance the buffer's position. The timer byte is signed, so
     * 0xFF gives a timerId of -1.
     */
    constructor(buffer: ByteBuffer) : this(
        slotIndex = buffer.readU8().toInt(),
        timerId = buffer.get().toInt(),
        timeRemaining = buffer.readU32().toLong(),
        timeElapsed = buffer.readU32().toLong(),
        state = SessionState.fromCode(buffer.readUByte().toByte())
    )

    /**
     * The buffer constructor goes through this step so the duration can be computed. For example,
     * 30000 remaining plus 90000 elapsed gives 120 seconds.
     */
    private constructor(
        slotIndex: Int,
        timerId: Int,
        timeRemaining: Long,
        timeElapsed: Long,
        state: SessionState,
    ) : this(
        slotIndex = slotIndex,
        timerId = timerId,
        timeRemaining = timeRemaining,
        timeElapsed = timeElapsed,
        state = state,
        duration = Duration.ofMillis(timeRemaining + timeElapsed)
    )

    internal fun toCookSessionId(appliancePairing: AppliancePairingInternal) = buildCookSessionId(appliancePairing.id)

    fun buildCookSessionId(applianceId: String): SaberCookSessionId? {
        // A slot index that TimerTarget cannot map yields no id.
        val slotId = TimerTarget.fromSlotIndex(slotIndex) ?: return null
        return SaberCookSessionId(
            applianceId,
            slotId,
            UUID(0, 0),
            0u,
            timerId
        )
    }
}
