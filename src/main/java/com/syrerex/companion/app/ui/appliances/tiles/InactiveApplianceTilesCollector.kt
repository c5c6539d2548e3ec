/*
 * Maps each emitted appliance list to inactive-tile flows. Non-portable rows with INACTIVE
 * lifecycle are kept, and each gets a flow that combines fourteen view-model and capability
 * sources into an Inactive tile model. Unlike the active path, the status values stay as separate
 * arguments, and the model is built with its constructor rather than through the view model.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.util.combine14
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that keeps non-portable appliances with INACTIVE lifecycle and maps each one
 * to a flow of its inactive tile model.
 */
class InactiveApplianceTilesCollector(
    private val downstream: FlowCollector<List<Flow<ApplianceStatusTileModel.Inactive>>>,
    private val viewModel: ApplianceTilesViewModel,
    private val capabilitiesUseCase: GetApplianceCapabilitiesUseCase,
) : FlowCollector<List<DisplayablePairedAppliance>> {
    /**
     * Source order is kept, and one downstream list is emitted per source list, empty when no row
     * matches. Each emission builds new flows for every kept appliance.
     */
    override suspend fun emit(value: List<DisplayablePairedAppliance>) {
        // `&&` short-circuits: portable rows return before reading lifecycle.
        downstream.emit(value
            .filter { !fromPairing(it.pairing).isPortable() && toTileLifecycle(it) == ApplianceTileLifecycle.INACTIVE }
            .map { da ->
                val id = da.pairing.id
                // Arguments, lambda parameters and Inactive constructor arguments line up by
                // position: capabilities is fourth in all three and rescuePhase eighth. Moving a
                // source means moving it in all three places. Where neighbouring types match, a
                // mismatch would swap values without a compile error.
                combine14(
                    viewModel.getApplianceStatusUseCase.observeStatus(id),
                    viewModel.getApplianceStatusUseCase.observeCloudStatus(id),
                    viewModel.getApplianceStatusUseCase.observeConnectivity(id),
                    capabilitiesUseCase(id),
                    viewModel.getApplianceStatusUseCase.observeSignalStrength(id),
                    viewModel.getApplianceStatusUseCase.observeWifiInfo(id),
                    viewModel.getApplianceStatusUseCase.observeBatteryInfo(id),
                    viewModel.observeRescueProgress(id),
                    viewModel.getHardwareErrorsUseCase(id),
                    viewModel.getOtaStatusUseCase(id),
                    viewModel.getCookCavityInfoUseCase(id),
                    viewModel.getCookModeUseCase(id),
                    viewModel.getSimpleIntensityUseCase(id),
                    viewModel.getActiveGrillModeUseCase(id),
                ) { status, cloudStatus, connectivity, capabilities, signalStrength, wifiInfo, batteryInfo,
                    rescuePhase, hardwareErrors, otaStatus, cavityInfo, cookMode, intensity, grillMode ->
                    ApplianceStatusTileModel.Inactive(
                        da, id, status, cloudStatus, connectivity, capabilities, signalStrength, wifiInfo,
                        batteryInfo, rescuePhase, hardwareErrors, otaStatus, cavityInfo, cookMode, intensity,
                        grillMode,
                    )
                }
            })
    }
}
