/*
 * Flags for which settings features an appliance supports, all false by default.
 */
package com.syrerex.companion.app.ui.settings

data class ApplianceCapabilityProfile(
    val isGrill: Boolean = false,
    val isPortableDevice: Boolean = false,
    val shouldDisplayLinkedProbes: Boolean = false,
    val supportTimeZone: Boolean = false
)
