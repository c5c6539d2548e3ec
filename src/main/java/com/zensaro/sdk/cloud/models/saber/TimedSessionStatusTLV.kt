/*
 * Holds one decoded timed-session status record and turns it into a TimedSessionStatus. Each plan,
 * step and prompt id has a legacy byte field and an optional wider V11 field. Conversion uses the
 * V11 value when it is set and the byte value otherwise. Equality and hashing are written out by
 * hand, with the array compared by its contents and every other field by value.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.model.SessionState
import com.zensaro.util.readUuid
import com.zensaro.util.toByteBuffer

data class TimedSessionStatusTLV(
    val slotIndex: UByte,
    val sessionId: Byte,
    val programId: ByteArray,
    val planId: Byte?,
    val timeRemaining: UInt,
    val timeElapsed: UInt,
    val stepId: Byte?,
    val promptTimeRemaining: UInt,
    val promptTimeElapsed: UInt,
    val promptId: Byte?,
    val state: UByte,
    val timeStarted: ULong?,
    val planIdV11: UInt?,
    val stepIdV11: UShort?,
    val promptIdV11: UShort?,
) {
    fun toTimedSessionStatus(): TimedSessionStatus {
        // For each id, a non-null V11 value wins; otherwise the byte is widened with sign
        // extension. A planId of -1 therefore becomes 4294967295u, and a stepId of -1 stays -1. If
        // both the V11 and the byte field are null, error() throws IllegalStateException.
        return TimedSessionStatus(
            slotIndex.toInt(),
            sessionId.toInt(),
            programId.toByteBuffer().readUuid(),
            planIdV11 ?: planId?.toUInt() ?: error("Non-nullable property `planId` was null."),
            timeRemaining.toLong(),
            timeElapsed.toLong(),
            stepIdV11?.toInt() ?: stepId?.toInt() ?: error("Non-nullable property `stepId` was null."),
            promptTimeRemaining.toLong(),
            promptTimeElapsed.toLong(),
            promptIdV11?.toInt() ?: promptId?.toInt() ?: error("Non-nullable property `promptId` was null."),
            SessionState.fromValue(state.toByte())
        )
    }

    // programId is an array, so equality and hashing compare its contents
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes keeps equality symmetric, because an instance of any
        // other class is never equal.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds, and it smart-casts other for the
        // field comparisons.
        other as TimedSessionStatusTLV

        if (slotIndex != other.slotIndex) return false
        if (sessionId != other.sessionId) return false
        if (!programId.contentEquals(other.programId)) return false
        if (planId != other.planId) return false
        if (timeRemaining != other.timeRemaining) return false
        if (timeElapsed != other.timeElapsed) return false
        if (stepId != other.stepId) return false
        if (promptTimeRemaining != other.promptTimeRemaining) return false
        if (promptTimeElapsed != other.promptTimeElapsed) return false
        if (promptId != other.promptId) return false
        if (state != other.state) return false
        if (timeStarted != other.timeStarted) return false
        if (planIdV11 != other.planIdV11) return false
        if (stepIdV11 != other.stepIdV11) return false
        if (promptIdV11 != other.promptIdV11) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slotIndex.hashCode()
        // The Byte is added as its signed value, so a sessionId of -2 subtracts 2.
        result = 31 * result + sessionId
        result = 31 * result + programId.contentHashCode()
        // A null id hashes like a zero id, but equals still tells them apart.
        result = 31 * result + (planId?.toInt() ?: 0)
        result = 31 * result + timeRemaining.hashCode()
        result = 31 * result + timeElapsed.hashCode()
        result = 31 * result + (stepId?.toInt() ?: 0)
        result = 31 * result + promptTimeRemaining.hashCode()
        result = 31 * result + promptTimeElapsed.hashCode()
        result = 31 * result + (promptId?.toInt() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (timeStarted?.hashCode() ?: 0)
        result = 31 * result + (planIdV11?.hashCode() ?: 0)
        result = 31 * result + (stepIdV11?.hashCode() ?: 0)
        result = 31 * result + (promptIdV11?.hashCode() ?: 0)
        return result
    }
}
