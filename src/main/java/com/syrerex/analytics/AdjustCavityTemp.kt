/*
 * Serializable analytics payload for the adjust_cavity_temp event, carrying the current cavity
 * temperature as cavtmp and the target as target_temp, with equality based on both values.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class AdjustCavityTemp(
    @SerialName("cavtmp")
    private val currentCavityTemp: Int,
    @SerialName("target_temp")
    private val targetTemp: Int,
) : AnalyticsPayload("adjust_cavity_temp") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustCavityTemp) return false

        if (currentCavityTemp != other.currentCavityTemp) return false
        if (targetTemp != other.targetTemp) return false

        return true
    }

    /**
     * Int.hashCode is the value itself, so temperatures 200 and 225 give 31 * 200 + 225 = 6425.
     */
    override fun hashCode(): Int {
        var result = currentCavityTemp.hashCode()
        result = 31 * result + targetTemp.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdjustCavityTemp(currentCavityTemp=$currentCavityTemp, targetTemp=$targetTemp)"
    }

    public companion object
}
