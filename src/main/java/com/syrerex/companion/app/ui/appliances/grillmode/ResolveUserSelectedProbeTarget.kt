package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.common.widgets.findProbeInfoForCookTarget
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget

/**
 * Looks up the value stored for the probe target matching [cookTarget].
 * Without a matching probe, falls back to the first portable probe target
 * in [cookTargets], but only when the appliance has the capability.
 */
internal fun <V> resolveUserSelectedProbeTarget(
    cookTarget: CookTarget?,
    cookTargets: List<CookTargetInfo>,
    appliance: DisplayablePairedAppliance,
    valuesByTarget: Map<out CookTarget?, V>,
): V? {
    // A target that is not a ProbeTarget is passed as null.
    val targetInfo = (cookTarget as? ProbeTarget)?.let { cookTargets.findProbeInfoForCookTarget(it) }

    // Falls back only when no probe info matched; without the capability or a portable probe, the
    // selection stays null.
    val selectedTarget = targetInfo?.target
        ?: cookTargets
            .takeIf { appliance.hasApplianceCapabilities() }
            ?.firstOrNull { it.target is PortableProbeTarget }
            ?.target
            ?.let { it as? PortableProbeTarget }

    // A null selection reads the entry stored under the null key, if any.
    return valuesByTarget[selectedTarget]
}
