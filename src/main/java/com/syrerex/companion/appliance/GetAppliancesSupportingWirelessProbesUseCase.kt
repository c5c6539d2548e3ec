/*
 * Narrows the stream of displayable paired appliances to those whose capabilities report wireless
 * probes.
 */
package com.syrerex.companion.appliance

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.containsWirelessProbes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetAppliancesSupportingWirelessProbesUseCase(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase
) {
    operator fun invoke(): Flow<List<DisplayablePairedAppliance>> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances.map { appliances ->
            appliances.filter { pairedAppliance ->
                pairedAppliance.applianceCapabilities?.otherCapabilities?.knownValueOrNull()?.containsWirelessProbes == true
            }
        }.distinctUntilChanged()
}
