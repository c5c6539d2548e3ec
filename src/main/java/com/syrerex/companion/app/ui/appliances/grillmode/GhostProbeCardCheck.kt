/*
 * Returns true only when all of these hold: the appliance is connected, its known capabilities
 * include wireless probes, it is not itself a Bluetooth probe, and some paired appliance's
 * resolved name is not a key of knownIds. Each earlier check short-circuits to false.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.ApplianceController
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.isConnected
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.containsWirelessProbes
import com.syrerex.util.isBluetoothProbe

object GhostProbeCardCheck {
    fun create(
        appliance: DisplayablePairedAppliance,
        capabilities: ApplianceController.ApplianceCapabilities?,
        appliances: List<DisplayablePairedAppliance>,
        knownIds: Map<String, *>
    ): Boolean {
        val applianceConnected = appliance.isConnected()
        return if (!applianceConnected)
            false
        else {
            val containsWirelessProbes = capabilities?.otherCapabilities
                ?.knownValueOrNull()
                ?.containsWirelessProbes ?: false

            if (capabilities.isBluetoothProbe || !containsWirelessProbes) {
                false
            } else {
                val roundTripDeviceIds =
                    appliances.mapNotNull { it.pairing.resolvedName }
                // Pairings without a resolved name are dropped, so an empty list gives false.
                // Names A and B with only A in knownIds gives true.
                roundTripDeviceIds.isNotEmpty() &&
                        roundTripDeviceIds.any { !knownIds.containsKey(it) }
            }
        }
    }
}
