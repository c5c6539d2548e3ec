/*
 * Holds one cook session status record in which any field may be absent (null), with equals and
 * hashCode written by hand. Both methods compare the byte array field by its contents, so two
 * records decoded from the same bytes match even when they hold separate array objects.
 */
package com.syrerex.sdk.tlvmodels

/**
 * Cook session status record.
 */
data class CookSessionStatusTLV(
    /** TLV Tag 0x0001 */
    val targetCavityTemp: Short?,
    /** TLV Tag 0x0002 */
    val displayCavityTempUnrounded: Short?,
    /** TLV Tag 0x0003 */
    val cookMode: Byte?,
    /** TLV Tag 0x0004 */
    val probeSessions: List<ProbeSessionStatusTLV>?,
    /** TLV Tag 0x0005 */
    val timedSessions: List<TimedSessionStatusTLV>?,
    /** TLV Tag 0x0006 */
    val timerSessions: List<TimerSessionStatusTLV>?,
    /** TLV Tag 0x0007 */
    val burnerStatuses: List<BurnerStatusTLV>?,
    /** TLV Tag 0x0008 */
    val cookHistorySessionIdBytes: ByteArray?,

    val bootCount: UInt?,
    val timeSinceBoot: ULong?,
    val simpleIntensity: UByte?,
    val cavityTempStatus: UByte?,
    val actualCavityTemp: Short?,
    val displayCavityTempF: Short?,
    val displayCavityTempC: Short?
) {
    // Equality and hash cover every field.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or an object of another runtime class is never equal.
        if (javaClass != other?.javaClass) return false

        // Smart cast, so the comparisons below can read the other record's fields.
        other as CookSessionStatusTLV

        if (targetCavityTemp != other.targetCavityTemp) return false
        if (displayCavityTempUnrounded != other.displayCavityTempUnrounded) return false
        if (cookMode != other.cookMode) return false
        // Lists are compared element by element, so the element classes' own equals decide the
        // result.
        if (probeSessions != other.probeSessions) return false
        if (timedSessions != other.timedSessions) return false
        if (timerSessions != other.timerSessions) return false
        if (burnerStatuses != other.burnerStatuses) return false
        // Arrays compared with != would test identity, so contentEquals is used. Two nulls count
        // as equal, and a null against a non-null array does not.
        if (cookHistorySessionIdBytes != null) {
            if (other.cookHistorySessionIdBytes == null) return false
            if (!cookHistorySessionIdBytes.contentEquals(other.cookHistorySessionIdBytes)) return false
        } else if (other.cookHistorySessionIdBytes != null) return false
        if (bootCount != other.bootCount) return false
        if (timeSinceBoot != other.timeSinceBoot) return false
        if (simpleIntensity != other.simpleIntensity) return false
        if (cavityTempStatus != other.cavityTempStatus) return false
        if (actualCavityTemp != other.actualCavityTemp) return false
        if (displayCavityTempF != other.displayCavityTempF) return false
        if (displayCavityTempC != other.displayCavityTempC) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. For example, targetCavityTemp 350 followed by a null
        // displayCavityTempUnrounded gives 31 * 350 + 0 = 10850.
        var result = targetCavityTemp?.toInt() ?: 0
        result = 31 * result + (displayCavityTempUnrounded?.toInt() ?: 0)
        result = 31 * result + (cookMode?.toInt() ?: 0)
        result = 31 * result + (probeSessions?.hashCode() ?: 0)
        result = 31 * result + (timedSessions?.hashCode() ?: 0)
        result = 31 * result + (timerSessions?.hashCode() ?: 0)
        result = 31 * result + (burnerStatuses?.hashCode() ?: 0)
        // contentHashCode pairs with contentEquals in equals, so equal records always produce
        // equal hashes.
        result = 31 * result + (cookHistorySessionIdBytes?.contentHashCode() ?: 0)
        result = 31 * result + (bootCount?.hashCode() ?: 0)
        result = 31 * result + (timeSinceBoot?.hashCode() ?: 0)
        result = 31 * result + (simpleIntensity?.hashCode() ?: 0)
        result = 31 * result + (cavityTempStatus?.hashCode() ?: 0)
        result = 31 * result + (actualCavityTemp?.toInt() ?: 0)
        result = 31 * result + (displayCavityTempF?.toInt() ?: 0)
        result = 31 * result + (displayCavityTempC?.toInt() ?: 0)
        // Int arithmetic overflow simply wraps around, which is acceptable for a hash.
        return result
    }
}
