/*
 * Holds one cook-session status record as raw decoded values (shorts, bytes, unsigned numbers, a
 * byte array) and converts it into the CookSessionStatus model through toCookSessionStatus.
 * Temperatures become Temperature objects, the cook mode a CookMode and the history session id a
 * hex string. The sub-session and burner lists are public; the scalar fields are private and are
 * read only by the conversion, equals and hashCode. equals and hashCode are written by hand so the
 * byte-array field counts by content.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.cook.CavityTempStatus
import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import com.zensaro.sdk.cloud.models.saber.BurnerStatusTLV
import com.zensaro.sdk.cloud.models.saber.CookSessionStatus
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatusTLV
import com.zensaro.sdk.cloud.models.saber.TimedSessionStatusTLV
import com.zensaro.sdk.cloud.models.saber.TimerSessionStatusTLV
import com.zensaro.util.toHexString

data class CookSessionStatusTLV(
    private val targetCavityTemp: Short?,
    private val displayCavityTempUnrounded: Short?,
    private val cookMode: Byte?,
    val probeSessions: List<ProbeSessionStatusTLV>?,
    val timedSessions: List<TimedSessionStatusTLV>?,
    val timerSessions: List<TimerSessionStatusTLV>?,
    val burnerStatuses: List<BurnerStatusTLV>?,
    private val cookHistorySessionIdBytes: ByteArray?,
    private val bootCount: UInt?,
    private val timeSinceBoot: ULong?,
    private val simpleIntensity: UByte?,
    private val cavityTempStatus: UByte?,
    private val actualCavityTemp: Short?,
    private val displayCavityTempF: Short?,
    private val displayCavityTempC: Short?,
) {
    // Short.MIN_VALUE marks a temperature the appliance has not reported
    fun toCookSessionStatus(): CookSessionStatus {
        // Arguments are positional, so their order must match the CookSessionStatus constructor;
        // swapping two Temperature arguments would still compile but mislabel the readings.
        return CookSessionStatus(
            targetCavityTemp?.takeIf {
                // The sentinel check covers the target, actual and unrounded display temperatures:
                // -32768 gives null, while 350 gives Temperature.fromShort(350).
                it != Short.MIN_VALUE
            }?.let { Temperature.fromShort(it) },
            cookMode?.let { CookMode.fromCode(it) },
            cookHistorySessionIdBytes?.let {
                // A null id stays null rather than becoming an empty string.
                it.toHexString()
            },
            bootCount,
            timeSinceBoot,
            simpleIntensity,
            CavityTempStatus.fromValue(cavityTempStatus),
            actualCavityTemp?.takeIf { it != Short.MIN_VALUE }?.let { Temperature.fromShort(it) },
            displayCavityTempUnrounded?.takeIf { it != Short.MIN_VALUE }?.let { Temperature.fromShort(it) },
            displayCavityTempF?.let { Temperature.fromShort(it) },
            displayCavityTempC?.let { Temperature.fromShort(it) },
        )
    }

    /**
     * Two instances are equal only when every field matches, including the public lists, which are
     * compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CookSessionStatusTLV

        if (targetCavityTemp != other.targetCavityTemp) return false
        if (displayCavityTempUnrounded != other.displayCavityTempUnrounded) return false
        if (cookMode != other.cookMode) return false
        if (probeSessions != other.probeSessions) return false
        if (timedSessions != other.timedSessions) return false
        if (timerSessions != other.timerSessions) return false
        if (burnerStatuses != other.burnerStatuses) return false
        // A plain != on arrays compares references, so two separately decoded copies of the same
        // id would differ. This branch treats two nulls as equal, one null as unequal, and
        // otherwise compares contents.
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

    /**
     * Null fields add 0, and Short or Byte values are widened with toInt, which gives the same
     * number as their hashCode. Each step multiplies the running total by 31 before adding the
     * next field.
     */
    override fun hashCode(): Int {
        var result = targetCavityTemp?.toInt() ?: 0
        result = 31 * result + (displayCavityTempUnrounded?.toInt() ?: 0)
        result = 31 * result + (cookMode?.toInt() ?: 0)
        result = 31 * result + (probeSessions?.hashCode() ?: 0)
        result = 31 * result + (timedSessions?.hashCode() ?: 0)
        result = 31 * result + (timerSessions?.hashCode() ?: 0)
        result = 31 * result + (burnerStatuses?.hashCode() ?: 0)
        // contentHashCode keeps hashCode consistent with the contentEquals check in equals, so
        // equal instances land in the same hash bucket.
        result = 31 * result + (cookHistorySessionIdBytes?.contentHashCode() ?: 0)
        result = 31 * result + (bootCount?.hashCode() ?: 0)
        result = 31 * result + (timeSinceBoot?.hashCode() ?: 0)
        result = 31 * result + (simpleIntensity?.hashCode() ?: 0)
        result = 31 * result + (cavityTempStatus?.hashCode() ?: 0)
        result = 31 * result + (actualCavityTemp?.toInt() ?: 0)
        result = 31 * result + (displayCavityTempF?.toInt() ?: 0)
        result = 31 * result + (displayCavityTempC?.toInt() ?: 0)
        return result
    }
}
