/*
 * Holds one probe session status record as decoded fields and converts it into the
 * ProbeSessionStatus model. The conversion widens unsigned fields to Int or Long and prefers the
 * V11 plan, step and prompt ids over their single-byte forms. It also maps state through
 * SessionState.fromValue. Two fields are byte arrays, so equals and hashCode are written by hand
 * to compare records by array content.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.model.SessionState
import com.zensaro.util.readUuid
import com.zensaro.util.toByteBuffer
import java.util.UUID

data class ProbeSessionStatusTLV(
    val slotIndex: UByte,
    val sessionId: UByte,
    val programId: ByteArray?,
    val planId: UByte?, // Used when `planIdV11` is absent.
    val timeRemaining: UInt,
    val timeElapsed: UInt,
    val stepId: UByte?, // Used when `stepIdV11` is absent.
    val promptTimeRemaining: UInt,
    val promptTimeElapsed: UInt,
    val probeTempDc: Short?,
    val promptId: UByte?,  // Used when `promptIdV11` is absent.
    val state: UByte,
    val activeEvents: ByteArray?,
    val planIdV11: UInt?,
    val stepIdV11: UShort?,
    val promptIdV11: UShort?,
) {
    /**
     * Throws IllegalStateException via error() when both the V11 and the older form of planId,
     * stepId or promptId are null. For example, planIdV11 = 300 with planId = 5 yields 300, and
     * with planIdV11 null it yields 5. A probeTempDc equal to Short.MIN_VALUE becomes null, so
     * that value is read as no temperature.
     */
    fun toProbeSessionStatus(): ProbeSessionStatus = ProbeSessionStatus(
        slotIndex = slotIndex.toInt(),
        sessionId = sessionId.toInt(),
        programId = programId?.toByteBuffer()?.readUuid() ?: UUID(0L, 0L),
        // The V11 ids take precedence over the older single-byte ids.
        planId = planIdV11 ?: planId?.toUInt() ?: error("Non-nullable property `planId` was null."),
        timeRemaining = timeRemaining.toLong(),
        timeElapsed = timeElapsed.toLong(),
        stepId = stepIdV11?.toInt() ?: stepId?.toInt() ?: error("Non-nullable property `stepId` was null."),
        promptTimeRemaining = promptTimeRemaining.toLong(),
        promptTimeElapsed = promptTimeElapsed.toLong(),
        probeTempDc = if (probeTempDc != (-32768).toShort()) probeTempDc else null,
        promptId = promptIdV11?.toInt() ?: promptId?.toInt() ?: error("Non-nullable property `promptId` was null."),
        state = SessionState.fromValue(state.toByte()),
    )

    /**
     * Compares programId and activeEvents with contentEquals rather than by reference, which is
     * what generated data class equality would do for arrays. Two null arrays count as equal, but
     * a null and a non-null array do not. All other fields use plain equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProbeSessionStatusTLV

        if (slotIndex != other.slotIndex) return false
        if (sessionId != other.sessionId) return false
        if (programId != null) {
            if (other.programId == null) return false
            if (!programId.contentEquals(other.programId)) return false
        } else if (other.programId != null) return false
        if (planId != other.planId) return false
        if (timeRemaining != other.timeRemaining) return false
        if (timeElapsed != other.timeElapsed) return false
        if (stepId != other.stepId) return false
        if (promptTimeRemaining != other.promptTimeRemaining) return false
        if (promptTimeElapsed != other.promptTimeElapsed) return false
        if (probeTempDc != other.probeTempDc) return false
        if (promptId != other.promptId) return false
        if (state != other.state) return false
        if (activeEvents != null) {
            if (other.activeEvents == null) return false
            if (!activeEvents.contentEquals(other.activeEvents)) return false
        } else if (other.activeEvents != null) return false
        if (planIdV11 != other.planIdV11) return false
        if (stepIdV11 != other.stepIdV11) return false
        if (promptIdV11 != other.promptIdV11) return false

        return true
    }

    /**
     * Follows equals field by field in the same order with the usual 31 multiplier, hashing arrays
     * by content and nulls as 0. Records that are equal by content therefore always get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = slotIndex.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + (programId?.contentHashCode() ?: 0)
        result = 31 * result + (planId?.hashCode() ?: 0)
        result = 31 * result + timeRemaining.hashCode()
        result = 31 * result + timeElapsed.hashCode()
        result = 31 * result + (stepId?.hashCode() ?: 0)
        result = 31 * result + promptTimeRemaining.hashCode()
        result = 31 * result + promptTimeElapsed.hashCode()
        result = 31 * result + (probeTempDc?.hashCode() ?: 0)
        result = 31 * result + (promptId?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (activeEvents?.contentHashCode() ?: 0)
        result = 31 * result + (planIdV11?.hashCode() ?: 0)
        result = 31 * result + (stepIdV11?.hashCode() ?: 0)
        result = 31 * result + (promptIdV11?.hashCode() ?: 0)
        return result
    }
}
