/*
 * Merges an appliance's cook mode, burner statuses, cavity info and appliance info into one flow
 * of its active grill mode, which findActiveGrillMode works out.
 */
package com.syrerex.cook

import com.syrerex.recipe.data.findActiveGrillMode
import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.combine

class GetActiveGrillModeUseCase internal constructor(
    private val getCookModeUseCase: GetCookModeUseCase,
    private val getBurnerStatusUseCase: GetBurnerStatusUseCase,
    private val getCookCavityInfoUseCase: GetCookCavityInfoUseCase,
    private val applianceInfoRepository: ApplianceInfoRepository,
) {
    /**
     * Combine emits only after all four flows have produced a value, then recomputes whenever any
     * of them emits again.
     */
    operator fun invoke(applianceId: String) =
        combine(
            getCookModeUseCase.invoke(applianceId),
            getBurnerStatusUseCase.invoke(applianceId),
            getCookCavityInfoUseCase.invoke(applianceId),
            applianceInfoRepository.observeApplianceInfo(applianceId),
        ) { cookMode, burnerStatuses, cavityInfo, applianceInfo ->
            applianceInfo?.let {
                // Stays null while appliance info is null, since findActiveGrillMode needs it as
                // its receiver.
                applianceInfo.findActiveGrillMode(cookMode, cavityInfo, burnerStatuses)
            }
        }
}
