package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.AppliancePairing
import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each (flag, progress) pair into a fresh offline tile. The flag fills isRescueOrRequiredOtaRunning, while id,
 * type, name and info stay fixed from construction.
 */
class DisconnectedTileCollector(
    private val collector: FlowCollector<OfflineApplianceTileModel>,
    private val it: AppliancePairing,
    private val displayablePairedAppliance: DisplayablePairedAppliance,
) : FlowCollector<Pair<Boolean, Float?>> {
    override suspend fun emit(value: Pair<Boolean, Float?>) {
        val emittedModel =
            OfflineApplianceTileModel(
                isRescueOrRequiredOtaRunning = value.first,
                applianceId = it.id,
                model = it.fromPairing(),
                displayName = displayablePairedAppliance.bestDisplayName,
                info = displayablePairedAppliance.info,
                otaProgress = value.second,
            )
        collector.emit(emittedModel)
    }
}
