/*
 * Emits true while the appliance's observed sensors include the global tank scale sensor, and
 * re-evaluates on each sensor emission.
 */
package com.zensaro.companion.appliance

import com.zensaro.model.ApplianceSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsGlobalTankScaleSupportedUseCase(
    private val getApplianceSensorsUseCase: GetApplianceSensorsUseCase,
) {
    operator fun invoke(applianceId: String): Flow<Boolean> {
        return getApplianceSensorsUseCase.observeSensors(applianceId).map { it.contains(ApplianceSensor.GLOBAL_TANK_SCALE) }
    }
}
