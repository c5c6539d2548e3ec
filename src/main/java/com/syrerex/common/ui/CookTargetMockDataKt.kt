/*
 * Builds a DisplayableProbeSlot from a ProbeTarget for mock data, deriving a 1-based slot number
 * and a display name from the target's kind. By default, portable targets get mock appliance info
 * and other targets get none.
 */
package com.syrerex.common.ui

import com.syrerex.common.widgets.createMockApplianceInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.recipe.data.ApplianceInfo

/**
 * slotNumber is called twice, once for the name and once for the field, so a custom lambda should
 * return the same value each time. For example, a portable target whose slotIndex equals the
 * number of wired entries gets slot 1 and is named "Smart Probe 1".
 */
fun ProbeTarget.createProbeSlot(
    applianceInfo: ApplianceInfo? = if (this is PortableProbeTarget) createMockApplianceInfo() else null,
    slotNumber: () -> Int = {
        when (this) {
            // Portable probes are numbered after the wired ones, limited to 1..4
            is PortableProbeTarget -> ((slotIndex - WiredProbeTarget.entries.size) + 1).coerceIn(1..4)
            is WiredProbeTarget -> slotIndex + 1
            else -> slotIndex + 1
        }
    },
) = DisplayableProbeSlot(
    target = this,
    applianceInfo = applianceInfo,
    bestDisplayName = when (this) {
        is PortableProbeTarget -> "Smart Probe ${slotNumber()}"
        is WiredProbeTarget -> "Probe ${slotNumber()}"
        else -> toText()
    },
    slotNumber = slotNumber(),
)
