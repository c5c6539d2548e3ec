/*
 * Records a probe temperature range alert as a serializable analytics event named
 * "set_probe_temperature_range_alert". It holds the probe number, the calling context, the minimum
 * and maximum temperatures, the probe's appliance and an optional linked appliance, each under its
 * snake_case key. equals, hashCode and toString cover the same six fields in declaration order.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class SetProbeTemperatureRangeAlert internal constructor(
    @SerialName("probe_number") private val probeNumber: Int,
    @SerialName("calling_context") private val callingContext: String,
    @SerialName("min_temperature") private val minTemperature: Int,
    @SerialName("max_temperature") private val maxTemperature: Int,
    @SerialName("probe_appliance") private val probeAppliance: GenericAppliancePayload,
    @SerialName("linked_appliance") private val linkedAppliance: GenericAppliancePayload?
) : AnalyticsPayload("set_probe_temperature_range_alert") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetProbeTemperatureRangeAlert) return false
        if (probeNumber != other.probeNumber) return false
        if (callingContext != other.callingContext) return false
        // The bounds are compared one by one, so swapping min and max yields a different payload.
        // Nothing here checks that min is at most max.
        if (minTemperature != other.minTemperature) return false
        if (maxTemperature != other.maxTemperature) return false
        if (probeAppliance != other.probeAppliance) return false
        if (linkedAppliance != other.linkedAppliance) return false
        return true
    }

    /**
     * Each step multiplies by 31, so field order matters. With probe 1, the hash starts as 1 and
     * becomes 31 plus the context's hash before the bounds are mixed in.
     */
    override fun hashCode(): Int {
        var result = probeNumber
        result = 31 * result + callingContext.hashCode()
        result = 31 * result + minTemperature
        result = 31 * result + maxTemperature
        result = 31 * result + probeAppliance.hashCode()
        // A null linked appliance contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (linkedAppliance?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the Kotlin property names rather than the serialized keys.
     */
    override fun toString(): String {
        return "SetProbeTemperatureRangeAlert" +
                "(probeNumber=$probeNumber, " +
                "callingContext=$callingContext, " +
                "minTemperature=$minTemperature, " +
                "maxTemperature=$maxTemperature, " +
                "probeAppliance=$probeAppliance, " +
                "linkedAppliance=$linkedAppliance)"
    }
}
