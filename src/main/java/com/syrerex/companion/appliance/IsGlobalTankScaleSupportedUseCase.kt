/*
 * Reports, as a flow, whether an appliance's sensors include the global tank scale, emitting once
 * for each sensor list the source flow emits.
 */
package com.syrerex.companion.appliance

import com.syrerex.model.ApplianceSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsGlobalTankScaleSupportedUseCase(
    private val getApplianceSensorsUseCase: GetApplianceSensorsUseCase,
) {
    operator fun invoke(applianceId: String): Flow<Boolean> =
        getApplianceSensorsUseCase(applianceId)
            .map { it.contains(ApplianceSensor.GLOBAL_TANK_SCALE) }
}
