package com.syrerex.companion.appliance

import com.syrerex.appliance.ApplianceDisplayNameRepository
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Display name of the paired appliance with the given id, emitted again
 * whenever it changes. Null when no paired appliance has that id.
 */
class GetApplianceDisplayNameUseCase(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
) : ApplianceDisplayNameRepository {
    /**
     * With duplicate ids the first match wins. distinctUntilChanged drops list updates that leave
     * this appliance's name unchanged.
     */
    operator fun invoke(applianceId: String): Flow<String?> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances.map { appliances ->
            appliances.firstOrNull { appliance ->
                appliance.pairing.id == applianceId
            }?.bestDisplayName
        }.distinctUntilChanged()
}
