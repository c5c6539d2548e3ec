/*
 * Holds what a paired-appliance list needs per appliance: the resolved name, pairing,
 * connectivity, device state, capabilities and info, where capabilities and info may be null.
 */
package com.syrerex.companion.appliance.cook

import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.DeviceState
import com.syrerex.recipe.data.ApplianceInfo

data class DisplayablePairedAppliance(
    val bestDisplayName: String,
    val pairing: AppliancePairing,
    val overallConnectivity: ApplianceConnectivity,
    val deviceState: DeviceState,
    val applianceCapabilities: ApplianceController.ApplianceCapabilities?,
    val info: ApplianceInfo?,
)
