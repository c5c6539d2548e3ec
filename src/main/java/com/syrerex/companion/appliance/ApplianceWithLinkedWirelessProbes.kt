/*
 * Bundles one displayable paired appliance with its linked wireless probe targets, each keyed by a
 * String.
 */
package com.syrerex.companion.appliance

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.model.PortableProbeTarget

data class ApplianceWithLinkedWirelessProbes(
    val appliance: DisplayablePairedAppliance,
    val linkedWirelessProbes: Map<String, PortableProbeTarget>
)
