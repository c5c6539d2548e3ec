/*
 * Emits the allowed temperature range for one probe target of an appliance, recomputed whenever
 * the cook targets or the default temperature unit change. Each emission starts from the F_300 and
 * F_400 display values in the current unit, and the matching probe target's own range can override
 * either bound.
 */
package com.zensaro.companion.appliance

import com.zensaro.DisplayTemperature
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.GetCookTargetsInfoUseCase
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnitHelper
import kotlinx.coroutines.flow.combine

class GetProbeTemperatureRangeUseCase(
    private val getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val companionSettingsRepository: CompanionSettingsRepository,
) {
    operator fun invoke(applianceId: String, target: ProbeTarget?) = combine(
        getCookTargetsInfoUseCase(applianceId),
        companionSettingsRepository.observeDefaultTemperatureUnit(defaultValue = temperatureUnitHelper.resolveDefaultUnit()),
    ) { cookTargets, temperatureUnit ->
        var minTemperature = Temperature.ofUnit(
            value = DisplayTemperature.Value.F_300.getValue(temperatureUnit),
            temperatureUnit = temperatureUnit,
        )
        var maxTemperature = Temperature.ofUnit(
            value = DisplayTemperature.Value.F_400.getValue(temperatureUnit),
            temperatureUnit = temperatureUnit,
        )
        // The comparison uses a safe cast, so a null target matches the first entry whose target
        // is not a ProbeTarget. A match that is not a ProbeTargetInfo leaves the defaults.
        val probeTarget = cookTargets.firstOrNull { (it.target as? ProbeTarget) == target } as? ProbeTargetInfo
        val probeTemperature = probeTarget?.targetTemp
        if (probeTemperature is TemperatureRange) {
            // Bounds are overridden one at a time, so a range with only a minimum keeps the F_400
            // maximum.
            probeTemperature.minTemperature?.let { minTemperature = it }
            probeTemperature.maxTemperature?.let { maxTemperature = it }
        }
        TemperatureRange(minTemperature, maxTemperature)
    }
}
