/*
 * Builds an active portable tile model by merging caller-supplied connectivity and health values
 * with the display name, info and pairing-derived type of a paired appliance.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.model.ApplianceConnectivity

fun ActivePortableTileModel(signalStrength: Int?, connectivityState: ApplianceConnectivity, connectivityHealth: List<ApplianceActivityHealth>, temperatureStatus: List<ApplianceActivityHealth>, applianceId: String, it: DisplayablePairedAppliance): ActivePortableTileModel {

    val applianceType = fromPairing(it.pairing)
    // The temperatureStatus argument fills temperatureHealth, and applianceId comes from the
    // caller rather than from the appliance object.
    return ActivePortableTileModel(
        applianceId = applianceId,
        applianceType = applianceType,
        displayName = it.bestDisplayName,
        displayInfo = it.info,
        signalStrength = signalStrength,
        connectivityState = connectivityState,
        connectivityHealth = connectivityHealth,
        temperatureHealth = temperatureStatus,
    )
}
