/*
 * Turns each emitted list of paired appliances into a list of per-appliance tile flows, keeping
 * only non-portable rows whose tile lifecycle is ACTIVE. The source list arrives in emit, where it
 * is filtered. Each kept row then gets a flow built from sixteen status and cook sources taken
 * from the view model and the capabilities use case. The finished list goes to downstream, and
 * ActiveApplianceTilesFlow creates one of these collectors for each collection.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.util.combine11
import com.syrerex.util.combine6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collector that keeps non-portable appliances with ACTIVE lifecycle and maps each one
 * to a flow of its active tile model.
 */
class ActiveApplianceTilesCollector(
    private val downstream: FlowCollector<List<Flow<ApplianceStatusTileModel.Active>>>,
    private val viewModel: ApplianceTilesViewModel,
    private val capabilitiesUseCase: GetApplianceCapabilitiesUseCase,
) : FlowCollector<List<DisplayablePairedAppliance>> {
    /**
     * Every source emission produces exactly one downstream emission, even when no row passes the
     * filter (an empty list) or the input equals the previous one. The per-appliance flows are
     * rebuilt each time and keep the source order. Example: rows [portable A, non-portable B
     * ACTIVE, non-portable C OFFLINE] yield a one-element list holding B's flow.
     */
    override suspend fun emit(value: List<DisplayablePairedAppliance>) {
        // `&&` short-circuits: portable rows return before reading lifecycle.
        downstream.emit(value
            .filter { !fromPairing(it.pairing).isPortable() && toTileLifecycle(it) == ApplianceTileLifecycle.ACTIVE }
            .map { da ->
                val id = da.pairing.id
                // The six status values are packed into one list in this fixed order, then passed
                // through distinctUntilChanged, so they fill a single combine11 slot as `info`.
                val combinedApplianceInfo = combine6(
                        viewModel.getApplianceStatusUseCase.observeStatus(id),
                        viewModel.getApplianceStatusUseCase.observeCloudStatus(id),
                        viewModel.getApplianceStatusUseCase.observeConnectivity(id),
                        viewModel.getApplianceStatusUseCase.observeSignalStrength(id),
                        viewModel.getApplianceStatusUseCase.observeWifiInfo(id),
                        viewModel.getApplianceStatusUseCase.observeBatteryInfo(id),
                    ) { status, cloudStatus, connectivity, signalStrength, wifiInfo, batteryInfo ->
                        listOf(status, cloudStatus, connectivity, signalStrength, wifiInfo, batteryInfo)
                    }.distinctUntilChanged()
                // Sixteen sources feed each tile, and folding six of them into
                // combinedApplianceInfo leaves exactly eleven, one for each combine11 slot.
                // Because List equality compares elements, a new six-value list equal to the last
                // one is dropped before it gets here. Lambda parameters match arguments by
                // position, so moving an argument means moving its parameter and its place in the
                // buildActiveTile call as well.
                combine11(
                    combinedApplianceInfo,
                    viewModel.getCookCavityInfoUseCase(id),
                    viewModel.getCookTargetsInfoUseCase(id),
                    viewModel.getCookModeUseCase(id),
                    capabilitiesUseCase(id),
                    viewModel.observeRescueProgress(id),
                    viewModel.getSimpleIntensityUseCase(id),
                    viewModel.getActiveGrillModeUseCase(id),
                    viewModel.getHardwareErrorsUseCase(id),
                    viewModel.getDisplayableProbeSlotsUseCase(id),
                    viewModel.getOtaStatusUseCase(id),
                ) { info, cavityInfo, targetsInfo, cookMode, capabilities, rescuePhase,
                    intensity, grillMode, hardwareErrors, probeSlots, otaStatus ->
                    viewModel.buildActiveTile(
                        da, id, info, cavityInfo, targetsInfo, cookMode, capabilities, rescuePhase,
                        intensity, grillMode, hardwareErrors, probeSlots, otaStatus,
                    )
                }
            })
    }
}
