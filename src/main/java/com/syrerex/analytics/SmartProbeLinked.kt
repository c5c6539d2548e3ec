/*
 * Declares a serializable payload that passes "smart_probe_linked" to AnalyticsPayload and renames
 * its fields to the keys calling_context, probe_appliance and linked_appliance.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SmartProbeLinked(
    @SerialName("calling_context")
    private val callingContext: SmartProbeLinkingEntryContext,
    @SerialName("probe_appliance")
    private val probeInfo: GenericAppliancePayload,
    @SerialName("linked_appliance")
    private val grillInfo: GenericAppliancePayload
) : AnalyticsPayload("smart_probe_linked")
