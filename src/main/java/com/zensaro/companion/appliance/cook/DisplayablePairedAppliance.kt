/*
 * Holds one paired appliance's chosen display name, pairing, overall connectivity, gated device
 * state and optional appliance info, ready for display.
 */
package com.zensaro.companion.appliance.cook

import com.zensaro.AppliancePairing
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.DeviceState
import com.zensaro.recipe.data.ApplianceInfo

internal data class DisplayablePairedAppliance(
    val bestDisplayName: String,
    val pairing: AppliancePairing,
    val overallConnectivity: ApplianceConnectivity,
    val deviceState: DeviceState,
    val info: ApplianceInfo?,
)
