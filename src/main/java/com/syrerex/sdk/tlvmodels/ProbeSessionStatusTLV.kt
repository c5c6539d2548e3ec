/*
 * Holds one decoded probe session status record, with one property per TLV tag, and gives it value
 * equality. Two properties are ByteArray, and a data class would compare and hash arrays by
 * identity, so both equals and hashCode are overridden to compare their contents instead. Both
 * methods walk the properties in declaration order, so any property that is added must be added to
 * both.
 */
package com.syrerex.sdk.tlvmodels

data class ProbeSessionStatusTLV(
    val slotIndex: UByte,              // Tag 1
    val sessionId: UByte,              // Tag 2
    val programId: ByteArray?,         // Tag 3
    val planId: UByte?,                // Tag 4
    val timeRemaining: UInt,           // Tag 5
    val timeElapsed: UInt,             // Tag 6
    val stepId: UByte?,                // Tag 7
    val promptTimeRemaining: UInt,     // Tag 8
    val promptTimeElapsed: UInt,       // Tag 9
    val probeTempDc: Short?,           // Tag 10
    val promptId: UByte?,              // Tag 11
    val state: UByte,                  // Tag 12
    val activeEvents: ByteArray?,      // Tag 13
    val planIdV11: UInt?,              // Tag 16
    val stepIdV11: UShort?,            // Tag 17
    val promptIdV11: UShort?,          // Tag 18
    val probeType: UByte?,             // Tag 19
    val serialNumber: String?,         // Tag 20
    val sku: String?,                  // Tag 21
    val batteryLevel: UByte?,          // Tag 22
    val segmentTempsDc: List<Short>?,  // Tag 23
    val caseTempDc: Short?,            // Tag 24
    val ambientTempDc: Short?          // Tag 25
) {
    /**
     * Checks every property. For each byte array, two nulls are equal and one null is unequal;
     * otherwise contentEquals compares element by element, so arrays holding [1, 2] from separate
     * parses match.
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
        if (probeType != other.probeType) return false
        if (serialNumber != other.serialNumber) return false
        if (sku != other.sku) return false
        if (batteryLevel != other.batteryLevel) return false
        // List equality is element-wise, so an empty list and null are unequal, while two lists
        // holding [120, 130] are equal.
        if (segmentTempsDc != other.segmentTempsDc) return false
        if (caseTempDc != other.caseTempDc) return false
        if (ambientTempDc != other.ambientTempDc) return false

        return true
    }

    /**
     * Folds the same properties that equals checks, using a multiplier of 31. Nullable properties
     * add 0 when null and the arrays add contentHashCode, so records that are equal always hash
     * equal.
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
        result = 31 * result + (probeType?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (batteryLevel?.hashCode() ?: 0)
        // Segment temperatures are folded into the hash one element at a time
        if (segmentTempsDc != null) {
            // Each element adds one multiply-and-add step: with running result r and temps [5, 7]
            // this gives 31*(31*r+5)+7, so the list length shapes the hash as well as the values.
            for (temp in segmentTempsDc) {
                result = 31 * result + temp.hashCode()
            }
        } else {
            // A null list counts as one step that adds 0, like the other nullable fields. An empty
            // list adds no step, so null and empty hash differently, which is consistent with
            // equals treating them as unequal.
            result *= 31
        }
        result = 31 * result + (caseTempDc?.hashCode() ?: 0)
        result = 31 * result + (ambientTempDc?.hashCode() ?: 0)
        return result
    }
}
