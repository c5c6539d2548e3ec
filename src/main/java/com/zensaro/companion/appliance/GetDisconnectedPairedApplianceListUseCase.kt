/*
 * Turns the stream of displayable paired appliances into a stream of only those whose device state
 * counts as disconnected. Each emitted list is filtered, and an equal repeat of the previous
 * filtered list is not passed on.
 */
package com.zensaro.companion.appliance

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.model.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetDisconnectedPairedApplianceListUseCase(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase
) {

    operator fun invoke(): Flow<List<DisplayablePairedAppliance>> {

        /* Keep only the appliances in a disconnected state */
        return getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .map { appliances ->
                appliances.filter { appliance ->
                    when (appliance.deviceState) {
                        // UNKNOWN counts as disconnected, so an appliance whose state isn't known
                        // yet still appears in the list.
                        DeviceState.UNKNOWN, DeviceState.SHUTTING_DOWN, DeviceState.OFF-> true
                        // The when has no else branch, so a new DeviceState value must be sorted
                        // here before the code compiles.
                        DeviceState.IDLE, DeviceState.ACTIVE -> false
                    }
                }
            }
            .distinctUntilChanged()
    }
}
