/*
 * Narrows the displayable paired appliances to connected ones and emits only when that filtered
 * list changes.
 */
package com.syrerex.companion.appliance

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.model.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetConnectedPairedApplianceListUseCase(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
) {
    /**
     * Because lists are compared with equals, changes that touch only filtered-out appliances do
     * not re-emit.
     */
    operator fun invoke(): Flow<List<DisplayablePairedAppliance>> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .map { appliances -> appliances.filter { it.isConnected() } }
            .distinctUntilChanged()
}

/** An appliance counts as connected while it is idle or active. */
fun DisplayablePairedAppliance.isConnected(): Boolean = when (deviceState) {
    // With no else branch, any new DeviceState value must be classified here before this compiles.
    DeviceState.UNKNOWN -> false
    DeviceState.IDLE, DeviceState.ACTIVE -> true
    DeviceState.SHUTTING_DOWN -> false
    DeviceState.OFF -> false
}
