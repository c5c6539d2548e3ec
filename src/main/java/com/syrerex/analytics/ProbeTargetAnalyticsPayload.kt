/*
 * Groups a probe's appliance payload, an optional linked appliance payload and the probe's number.
 */
package com.syrerex.analytics

data class ProbeTargetAnalyticsPayload(
    val probeAppliancePayload: GenericAppliancePayload,
    val linkedAppliancePayload: GenericAppliancePayload?,
    val probeNumber: Int,
)
