/*
 * Narrows the stream of paired appliances to those whose capabilities mark them as Bluetooth
 * probes, keeping their order.
 */
package com.syrerex.companion.appliance

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.util.isBluetoothProbe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Filters paired appliances to only Bluetooth probes. */
class GetPairedProbesUseCase(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase
) {

    fun observePairedProbes(): Flow<List<DisplayablePairedAppliance>> {
        // distinctUntilChanged drops a filtered list equal to the previous one, so an update that
        // changes only non-probe appliances emits nothing when the probe entries compare equal.
        return getDisplayablePairedAppliancesUseCase.displayablePairedAppliances.map { appliances ->
            appliances.filter { it.applianceCapabilities.isBluetoothProbe }
        }.distinctUntilChanged()
    }
}
