/*
 * Records a probe temperature alert as a serializable analytics event named
 * "set_probe_temperature_alert". It holds the target temperature, the calling context, the probe
 * number, the probe's appliance and an optional linked appliance, each under its snake_case key.
 * equals, hashCode and toString all cover the same five fields in declaration order.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class SetProbeTemperatureAlert internal constructor(
    @SerialName("target_temperature") private val targetTemperature: Int,
    @SerialName("calling_context") private val callingContext: String,
    @SerialName("probe_number") private val probeNumber: Int,
    @SerialName("probe_appliance") private val probeAppliance: GenericAppliancePayload,
    @SerialName("linked_appliance") private val linkedAppliance: GenericAppliancePayload?
) : AnalyticsPayload("set_probe_temperature_alert") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetProbeTemperatureAlert) return false
        if (targetTemperature != other.targetTemperature) return false
        if (callingContext != other.callingContext) return false
        if (probeNumber != other.probeNumber) return false
        // Appliance payloads are compared with their own equals, so this check is only as strict
        // as GenericAppliancePayload makes it.
        if (probeAppliance != other.probeAppliance) return false
        if (linkedAppliance != other.linkedAppliance) return false
        return true
    }

    override fun hashCode(): Int {
        var result = targetTemperature
        result = 31 * result + callingContext.hashCode()
        result = 31 * result + probeNumber
        result = 31 * result + probeAppliance.hashCode()
        // A missing linked appliance adds 0 here, so an alert without one still hashes.
        result = 31 * result + (linkedAppliance?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the Kotlin property names, not the serialized keys such as target_temperature.
     */
    override fun toString(): String {
        return "SetProbeTemperatureAlert" +
                "(targetTemperature=$targetTemperature, " +
                "callingContext=$callingContext, " +
                "probeNumber=$probeNumber, " +
                "probeAppliance=$probeAppliance, " +
                "linkedAppliance=$linkedAppliance)"
    }
}
