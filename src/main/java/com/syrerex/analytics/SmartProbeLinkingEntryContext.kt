/*
 * Enumerates the calling contexts used by the probe link and unlink payloads, where each
 * constant's SerialName matches its serialValue.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SmartProbeLinkingEntryContext(
    private val serialValue: String
) {
    @SerialName("nux")
    NUX("nux"),

    @SerialName("grill_settings")
    GRILL_SETTINGS("grill_settings"),

    @SerialName("probe_settings")
    PROBE_SETTINGS("probe_settings"),

    @SerialName("grill_dashboard")
    GRILL_DASHBOARD("grill_dashboard"),

    @SerialName("unknown")
    UNKNOWN("unknown"),
    ;

    /**
     * Returns serialValue, so interpolation prints "grill_settings" rather than GRILL_SETTINGS,
     * matching the serialized form.
     */
    override fun toString(): String = serialValue
}
