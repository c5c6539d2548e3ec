/*
 * Holds the decoded fields of a timed session status. Fields typed nullable come from optional TLV
 * tags. programId is a ByteArray, and default data-class equality would compare arrays by
 * reference, so equals and hashCode are written by hand to compare and hash it by content.
 */
package com.syrerex.sdk.tlvmodels

/**
 * Data class for the up-going timed session status TLV
 */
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
    // programId is compared by content
    override fun equals(other: Any?): Boolean {
        // The reference check is a shortcut. The exact class check then rejects null and foreign
        // types before the cast below.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimedSessionStatusTLV

        if (slotIndex != other.slotIndex) return false
        if (sessionId != other.sessionId) return false
        // contentEquals compares the bytes, so two parses of the same message are equal even
        // though each holds its own array.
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

    /**
     * This must stay consistent with equals. Every field compared there is folded in here,
     * programId through contentHashCode, and a null optional field adds 0. Adding a property means
     * updating both methods.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, so field
        // order matters. For example, a running value of 1 followed by a field hash of 2 gives 33.
        // Int overflow wraps silently, which is harmless for hashing.
        var result = slotIndex.hashCode()
        result = 31 * result + sessionId
        result = 31 * result + programId.contentHashCode()
        result = 31 * result + (planId ?: 0)
        result = 31 * result + timeRemaining.hashCode()
        result = 31 * result + timeElapsed.hashCode()
        result = 31 * result + (stepId ?: 0)
        result = 31 * result + promptTimeRemaining.hashCode()
        result = 31 * result + promptTimeElapsed.hashCode()
        result = 31 * result + (promptId ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (timeStarted?.hashCode() ?: 0)
        result = 31 * result + (planIdV11?.hashCode() ?: 0)
        result = 31 * result + (stepIdV11?.hashCode() ?: 0)
        result = 31 * result + (promptIdV11?.hashCode() ?: 0)
        return result
    }
}
