/*
 * Records a manual-mode setting as a serializable analytics event named "set_manual_mode". The
 * cavity temperature is written under the key "cavtmp" and the intensity under "intensity_level".
 * Equality and hashing use only these two fields.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SetManualMode internal constructor(
    @SerialName("cavtmp") private val currentCavityTemp: Int,
    @SerialName("intensity_level") private val intensityLevel: Int
) : AnalyticsPayload("set_manual_mode") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetManualMode) return false
        if (currentCavityTemp != other.currentCavityTemp) return false
        if (intensityLevel != other.intensityLevel) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, so equal payloads hash alike. For example,
     * temperature 180 and level 2 give 31*180+2 = 5582.
     */
    override fun hashCode(): Int {
        var result = currentCavityTemp
        result = 31 * result + intensityLevel
        return result
    }

    override fun toString(): String {
        return "SetManualMode(" +
                "currentCavityTemp=$currentCavityTemp, intensityLevel=$intensityLevel)"
    }

}
