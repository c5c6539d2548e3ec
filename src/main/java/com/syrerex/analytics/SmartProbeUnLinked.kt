/*
 * Mirrors SmartProbeLinked field for field, JSON keys included, but passes "smart_probe_unlinked"
 * to AnalyticsPayload, so the two payloads differ only in that string and in class.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SmartProbeUnLinked(
    @SerialName("calling_context")
    private val callingContext: SmartProbeLinkingEntryContext,
    @SerialName("probe_appliance")
    private val probeInfo: GenericAppliancePayload,
    @SerialName("linked_appliance")
    private val grillInfo: GenericAppliancePayload
) : AnalyticsPayload("smart_probe_unlinked")
