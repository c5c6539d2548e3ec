/*
 * Holds the status of a plain timer and derives a SmartCookSessionId from its slot. The status is
 * parsed from a little-endian byte array or a buffer, or built directly. Parsing goes through a
 * private constructor that fills duration from the two times, and sessionIdForAppliance maps the
 * slot to a TimerTarget.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.model.SessionState
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.util.readU32
import com.syrerex.util.readU8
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
    val duration: Duration,
    internal val startedTimeSinceBoot: Duration? = null,
) {
    /**
     * Derives duration as remaining plus elapsed milliseconds, so 30000 + 15000 gives 45 seconds.
     * startedTimeSinceBoot is left null.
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
        duration = Duration.ofMillis(timeRemaining + timeElapsed),
        startedTimeSinceBoot = null,
    )

    /**
     * Wrapping forces little-endian order for the multi-byte reads in the buffer constructor.
     */
    constructor(data: ByteArray) : this(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN))

    /**
     * Reads the slot, timer id (a signed byte), remaining time, elapsed time and state, in that
     * order, starting at the buffer's current position.
     */
    constructor(buffer: ByteBuffer) : this(
        slotIndex = buffer.readU8().toInt(),
        timerId = buffer.get().toInt(),
        timeRemaining = buffer.readU32().toLong(),
        timeElapsed = buffer.readU32().toLong(),
        state = SessionState.fromCode(buffer.readUByte().toByte()),
    )

    internal fun sessionIdForPairing(appliancePairing: AppliancePairingInternal): SmartCookSessionId? = sessionIdForAppliance(appliancePairing.id)

    /**
     * Returns null when the slot has no TimerTarget. Otherwise timerId becomes the session number,
     * and the program id and plan id are set to zero.
     */
    fun sessionIdForAppliance(applianceId: String): SmartCookSessionId? {
        val target = TimerTarget.fromSlotIndex(slotIndex) ?: return null
        return SmartCookSessionId(
            applianceId = applianceId,
            target = target,
            cookProgramId = UUID(0L, 0L),
            cookPlanId = 0u,
            saberSessionId = timerId,
        )
    }
}
