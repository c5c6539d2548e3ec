/*
 * Turns the appliance's linked probes into the set of cook targets that fit its probe slots.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.selectTargets
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import com.syrerex.sdk.cloud.probes.toPortableProbeTarget

internal class SlottedTargetsMapper(private val appliance: SmartAppliance) {
    internal suspend fun mapSlottedTargets(capabilities: ApplianceController.ApplianceCapabilities?, linkedProbes: Set<IncomingLinkedProbesResponseMessage.LinkedProbe>): Set<SlottedCookTarget> {
        SmartAppliance.log.debug { "[${appliance.pairing.id}] linkedProbes::\n $linkedProbes" }
        // The slot count comes from the capabilities, and falls back to the model's default wired
        // probe count when capabilities or their count are null.
        val numProbeSlots = capabilities?.wiredProbeCount ?: appliance.pairing.model.defaultWiredProbeCount
        val probeTargets = linkedProbes.map { it.toPortableProbeTarget() }.toSet()
        return selectTargets(numProbeSlots, probeTargets)
    }
}
