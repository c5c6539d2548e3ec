/*
 * Pairs a probe target with its display name, slot number and optional appliance info.
 */
package com.syrerex.model

import com.syrerex.recipe.data.ApplianceInfo

data class DisplayableProbeSlot(
    val bestDisplayName: String,
    val target: ProbeTarget,
    override val slotNumber: Int,
    val applianceInfo: ApplianceInfo?
): DisplayableSlot
