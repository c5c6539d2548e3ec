/*
 * Card data pairing an appliance with a probe target, identified by appliance and probe slot.
 */
package com.syrerex.common.guidance

import com.syrerex.model.ProbeTargetInfo
import com.syrerex.recipe.data.ApplianceInfo

data class ProbeGuidanceCardData(
    val applianceId: String,
    val applianceInfo: ApplianceInfo?,
    val probeTargetInfo: ProbeTargetInfo,
    val isPortableDevice: Boolean
) : GuidanceCardData {
    /**
     * Appliance "a1" with slot 2 gives "a1-probe-2".
     */
    override val id: String = "$applianceId-probe-${probeTargetInfo.target.slotIndex}"
}
